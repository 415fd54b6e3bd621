/*
 * Defers one of five index-based operations on a RelayManagementController until the no-argument
 * function runs. The kind picks the target: 0 is ManagementKindsScreenKt.onDisallowKind, 1 is
 * removeWotExemptKind and 2 is ManagementUsersTiersScreenKt.reloadAssignmentsOrTiers. 3 is
 * RelayManagementController.applyDisallowKind, and any other value is applyAllowKind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementControllerAction implements Function0 {
    public final int kind;
    public final int index;
    public final RelayManagementController controller;

    /**
     * The two-argument form fixes kind to 2, so the result always calls reloadAssignmentsOrTiers
     * with the given index.
     */
    public ManagementControllerAction(int i, RelayManagementController relayManagementController) {
        this.kind = 2;
        this.index = i;
        this.controller = relayManagementController;
    }

    /**
     * Takes the controller first, then the index, then the kind, whereas the other constructor
     * takes the index first.
     */
    public ManagementControllerAction(RelayManagementController relayManagementController, int i, int i2) {
        this.kind = i2;
        this.controller = relayManagementController;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ManagementKindsScreenKt.onDisallowKind(this.index, this.controller);
            case 1:
                return ManagementKindsScreenKt.removeWotExemptKind(this.index, this.controller);
            case 2:
                return ManagementUsersTiersScreenKt.reloadAssignmentsOrTiers(this.index, this.controller);
            case 3:
                return RelayManagementController.applyDisallowKind(this.index, this.controller);
            default:
                return RelayManagementController.applyAllowKind(this.index, this.controller);
        }
    }
}
