/*
 * Holds a controller, an event callback and an enabled flag, and calls one of three spider
 * management card functions when Compose invokes it with a Composer and an int. All three branches
 * receive the same five arguments in the same order, so variant only picks the card function.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class SpiderScreenDispatch implements Function2 {
    public final RelayManagementController controller;
    public final Function1 onEvent;
    public final boolean enabled;
    public final int variant;

    public SpiderScreenDispatch(RelayManagementController controller, Function1 onEvent, boolean enabled, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.onEvent = onEvent;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The locals and both casts are taken before the switch, so a wrong argument type fails
        // the same way whichever variant is chosen.
        RelayManagementController controller = this.controller;
        Function1 onEvent = this.onEvent;
        boolean enabled = this.enabled;
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        switch (this.variant) {
            case 0:
                return ManagementSpiderScreenKt.spiderSettingsCard(controller, onEvent, enabled, composer, changed);
            case 1:
                return ManagementSpiderScreenKt.spiderStatusCard(controller, onEvent, enabled, composer, changed);
            default:
                return ManagementSpiderScreenKt.spiderActionsCard(controller, onEvent, enabled, composer, changed);
        }
    }
}
