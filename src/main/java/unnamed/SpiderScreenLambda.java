/*
 * Captures a RelayManagementController, a list, an enabled flag and an integer flag word, and
 * exposes them as a composable callback taking a Composer and changed flags. Kind 0 renders the
 * spider seed-relays block and kind 1 the spider owners block. Any other kind renders the spider
 * overview card from the status screen. All three receive the four captured values in the same
 * order.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class SpiderScreenLambda implements Function2 {
    public final int kind;
    public final RelayManagementController controller;
    public final List items;
    public final boolean enabled;
    public final int flags;

    public SpiderScreenLambda(RelayManagementController controller, List items, boolean enabled, int flags, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.items = items;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The changed argument must be a non-null Integer, because each branch unboxes it
        // separately.
        switch (this.kind) {
            case 0:
                return ManagementSpiderScreenKt.updateSpiderSeedRelaysBlock(this.controller, this.items, this.enabled, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ManagementSpiderScreenKt.updateSpiderOwnersBlock(this.controller, this.items, this.enabled, this.flags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return ManagementStatusScreenKt.rerunSpiderOverviewCard(this.controller, this.items, this.enabled, this.flags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
