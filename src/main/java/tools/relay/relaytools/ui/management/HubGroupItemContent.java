/*
 * Serves as the content lambda for one hub group in two kinds of container, chosen by kind. Kind 0
 * renders the group as a lazy list item and any other kind renders it inside a column. Both paths
 * pass the captured group and header content through unchanged, along with the scope, Composer and
 * int given to invoke.
 */
package tools.relay.relaytools.ui.management;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class HubGroupItemContent implements Function3 {
    public final int kind;
    public final HubGroup group;
    public final Function1 headerContent;

    /**
     * The kind comes last here but is stored first; only 0 is special, so 1 or any other value
     * selects the column path.
     */
    public HubGroupItemContent(HubGroup hubGroup, Function1 function1, int i) {
        this.kind = i;
        this.group = hubGroup;
        this.headerContent = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return RelayManagementHubScreenKt.hubGroupLazyItem(this.group, this.headerContent, lazyItemScope, composer, intValue);
            default:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return RelayManagementHubScreenKt.hubGroupColumnContent(this.group, this.headerContent, columnScope, composer2, intValue2);
        }
    }
}
