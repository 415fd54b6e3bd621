/*
 * Packs the arguments of one of three composable pieces into a single Function2 whose invoke
 * receives the Composer and an int and forwards them after the stored fields. The meaning of the
 * shared fields shifts with variant: payload is an icon vector, an arrow vector or a SearchType,
 * and action is a click Function0, a Function3 item slot or a Modifier. Each branch casts the
 * fields back to the types its callee expects, so a field's type must match the chosen variant.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.SearchType;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;

public final class ComposeScreenDispatch implements Function2 {
    public final int variant;
    public final Object payload;
    public final String label;
    public final Object action;
    public final boolean flagA;
    public final boolean flagB;
    public final int indexA;
    public final int indexB;

    /**
     * Fixes variant to 0, the icon action item; x and y are stored in indexA and indexB unchanged.
     */
    public ComposeScreenDispatch(ImageVector vector, String label, Function0 action, boolean flagA, boolean flagB, int x, int y) {
        this.variant = 0;
        this.payload = vector;
        this.label = label;
        this.action = action;
        this.flagA = flagA;
        this.flagB = flagB;
        this.indexA = x;
        this.indexB = y;
    }

    /**
     * Takes the variant from the caller: 1 selects the settings section and any value other than 0
     * or 1 the search type filter; payload and action must have the types that branch casts them
     * to.
     */
    public ComposeScreenDispatch(String label, Object payload, boolean flagA, boolean flagB, Object action, int x, int y, int variant) {
        this.variant = variant;
        this.label = label;
        this.payload = payload;
        this.flagA = flagA;
        this.flagB = flagB;
        this.action = action;
        this.indexA = x;
        this.indexB = y;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                ImageVector icon = (ImageVector) this.payload;
                Function0 action = (Function0) this.action;
                // p2 is unboxed from Integer here and in the other branches, so a null second
                // argument throws NullPointerException before the callee runs.
                return GroupInfoSheetKt.iconActionItem(icon, this.label, action, this.flagA, this.flagB, this.indexA, this.indexB, (Composer) p1, (Integer) p2);
            case 1:
                ImageVector arrow = (ImageVector) this.payload;
                String title = this.label;
                Function3 itemContent = (Function3) this.action;
                return RelaySettingsScreenKt.settingsSection(title, arrow, this.flagA, this.flagB, itemContent, this.indexA, this.indexB, (Composer) p1, (Integer) p2);
            default:
                String query = this.label;
                SearchType type = (SearchType) this.payload;
                Modifier dropdownModifier = (Modifier) this.action;
                int recentQueries = this.indexA;
                int trendingContent = this.indexB;
                return SearchScreenKt.searchTypeFilter(query, type, this.flagA, this.flagB, dropdownModifier, recentQueries, trendingContent, (Composer) p1, (Integer) p2);
        }
    }
}
