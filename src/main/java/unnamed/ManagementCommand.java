/*
 * Turns one management action into a no-argument callback by capturing a RelayManagementController
 * and one String argument. Each branch hands both to a ban, allow, unblock, tier, observer,
 * relay-mode or log-level helper. Building the object does nothing; the action runs only when
 * invoke is called, and it can run again on each call.
 */
package unnamed;

import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementCommand implements kotlin.jvm.functions.Function0 {
    public final int switching_field;
    public final String argument;
    public final RelayManagementController controller;

    /**
     * The controller comes first and the branch index last; the string is stored as given, with no
     * null or empty check here.
     */
    public ManagementCommand(RelayManagementController relayManagementController, String str, int i) {
        this.switching_field = i;
        this.controller = relayManagementController;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        // Branches 0 to 2 go through the events and IP screen helpers. Branches 3 to 10 call the
        // controller's apply helpers directly.
        switch (this.switching_field) {
            case 0:
                return ManagementEventsScreenKt.banEventId$lambda$13(this.controller, this.argument);
            case 1:
                return ManagementEventsScreenKt.allowEventId$lambda$14(this.controller, this.argument);
            case 2:
                return ManagementIpScreenKt.unblockIpAddress$lambda$11(this.controller, this.argument);
            case 3:
                return RelayManagementController.applyAllowEvent$lambda$245(this.controller, this.argument);
            case 4:
                return RelayManagementController.applyDeleteTier$lambda$182(this.controller, this.argument);
            case 5:
                return RelayManagementController.applyUnbanPubkey$lambda$237(this.controller, this.argument);
            case 6:
                return RelayManagementController.applyUnassignTier$lambda$184(this.controller, this.argument);
            case 7:
                return RelayManagementController.applyUnallowPubkey$lambda$241(this.controller, this.argument);
            case 8:
                return RelayManagementController.applyWotObserver$lambda$135(this.controller, this.argument);
            case 9:
                return RelayManagementController.applyUnblockIp$lambda$249(this.controller, this.argument);
            case 10:
                return RelayManagementController.applySetRelayModePreset$lambda$205(this.controller, this.argument);
            // Index 11, and any index outside 0 to 10, applies the log level, so a wrong index
            // changes the log level instead of failing.
            default:
                return RelayManagementController.applySetLogLevel$lambda$217(this.controller, this.argument);
        }
    }
}
