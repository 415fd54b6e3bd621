/*
 * Adapts a relay management controller and a selection callback into a three-argument lazy-list
 * item lambda. A stored selector chooses between the spider list item and the users-tiers list
 * item. Compose supplies the item scope, the composer and an int on each call, and these follow
 * the captured controller and callback.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class LazyItemScreenContent implements Function3 {
    public final int kind;
    public final RelayManagementController controller;
    public final Function1 onSelect;

    public LazyItemScreenContent(RelayManagementController relayManagementController, Function1 function1, int i2) {
        this.kind = i2;
        this.controller = relayManagementController;
        this.onSelect = function1;
    }

    /**
     * Selector 0 renders the spider item and any other value the users-tiers item; the third
     * argument is unboxed, so a null Integer throws.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return ManagementSpiderScreenKt.spiderListItem(this.controller, this.onSelect, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return ManagementUsersTiersScreenKt.usersTiersListItem(this.controller, this.onSelect, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
