/*
 * Pairs a RelayManagementController with two boxed Integer values so that a no-argument callback
 * can run one of two static actions on them later.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementLambda implements Function0 {
    public final int kind;
    public final Integer firstValue;
    public final Integer secondValue;
    public final RelayManagementController controller;

    @Override
    public final Object invoke() {
        // Both values stay boxed Integer and are never unboxed here, so a null value reaches the
        // target unchanged.
        Integer value = this.secondValue;
        Integer i = this.firstValue;
        RelayManagementController controller = this.controller;
        switch (this.kind) {
            case 0: {
                return ManagementChatScreenKt.j(controller, i, value);
            }
            // Any selector other than 0, including negatives, runs RelayManagementController.A.
            default: {
                return RelayManagementController.A(controller, i, value);
            }
        }
    }

    public ManagementLambda(RelayManagementController controller, Integer firstValue, Integer secondValue, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
