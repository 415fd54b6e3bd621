/*
 * Captures a text, a boolean, a click action, a Modifier and two change masks, and draws one of
 * three composable rows with them when invoked with a Composer and an int. Kind 0 calls
 * ManagementCommonKt.saveRow, kind 1 calls RelaySettingsScreenKt.renderProfileRelayItem, and every
 * other kind calls SearchScreenKt.showSearchLoadMoreFooter. All three targets take the same
 * argument order, so only the kind decides which row appears.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class SettingsContentLambda implements Function2 {
    public final int kind;
    public final String text;
    public final boolean flag;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final int changedBits;

    /**
     * Fixes kind to 1, so instances built this way always render a profile relay item.
     */
    public SettingsContentLambda(String text, boolean flag, Function0 onClick, Modifier modifier, int changed, int changedBits) {
        this.kind = 1;
        this.text = text;
        this.flag = flag;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    /**
     * Takes flag and onClick before text, unlike the first constructor; the stored fields are the
     * same, and only the parameter order differs.
     */
    public SettingsContentLambda(boolean flag, Function0 onClick, String text, Modifier modifier, int changed, int changedBits, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.onClick = onClick;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch passes the captured values in the same order. obj2 must be a non-null
        // Integer because it is unboxed.
        switch (this.kind) {
            case 0:
                return ManagementCommonKt.saveRow(this.text, this.flag, this.onClick, this.modifier, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return RelaySettingsScreenKt.renderProfileRelayItem(this.text, this.flag, this.onClick, this.modifier, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return SearchScreenKt.showSearchLoadMoreFooter(this.text, this.flag, this.onClick, this.modifier, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
