/*
 * Packages a RelayManagementController and a boolean into a no-argument action. When invoked, it
 * passes both to one of seven static targets picked by the variant; one target belongs to the
 * management events screen and six to the controller class.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class RelayManagementLambda implements Function0 {
    public final int variant;
    public final boolean flag;
    public final RelayManagementController controller;

    public RelayManagementLambda(RelayManagementController controller, boolean flag, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Values 1 to 5 pick distinct controller members; 6 and any value outside 0 to 5 all reach
        // C.
        switch (this.variant) {
            case 0:
                return ManagementEventsScreenKt.u(this.controller, this.flag);
            case 1:
                return RelayManagementController.X(this.controller, this.flag);
            case 2:
                return RelayManagementController.m(this.controller, this.flag);
            case 3:
                return RelayManagementController.h(this.controller, this.flag);
            case 4:
                return RelayManagementController.t(this.controller, this.flag);
            case 5:
                return RelayManagementController.S(this.controller, this.flag);
            default:
                return RelayManagementController.C(this.controller, this.flag);
        }
    }
}
