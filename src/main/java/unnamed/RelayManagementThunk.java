/*
 * Defers a call to a static method on RelayManagementController, passing the stored relay list
 * first and the controller second. Variant 0 calls saveRelays and any other value removeRelays.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.RelayManagementController;

public final class RelayManagementThunk implements Function0 {
    public final RelayManagementController controller;
    /**
     * Held by reference, so each invoke passes whatever the list holds at that moment.
     */
    public final List relays;
    public final int variant;

    public RelayManagementThunk(RelayManagementController controller, List relays, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.relays = relays;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RelayManagementController.saveRelays(this.relays, this.controller);
            default:
                return RelayManagementController.removeRelays(this.relays, this.controller);
        }
    }
}
