/*
 * Wraps a RelayManagementController and two strings in a no-argument Function0, so a management
 * action can be passed around and run later. kind picks one of six static targets. Each target is
 * called with the two strings first and the controller last, and invoke returns whatever the
 * target returns.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementActionThunk2 implements Function0 {
    public final int kind;
    public final RelayManagementController controller;
    public final String first;
    public final String second;

    public ManagementActionThunk2(RelayManagementController controller, String first, String second, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 go through screen-level functions. Kinds 2 to 4, and every other value,
        // call RelayManagementController statics directly.
        switch (this.kind) {
            case 0:
                return ManagementChatScreenKt.sendChatMessage(this.first, this.second, this.controller);
            case 1:
                return ManagementRelaySettingsScreenKt.applySetting(this.first, this.second, this.controller);
            case 2:
                return RelayManagementController.sendCommand(this.first, this.second, this.controller);
            case 3:
                return RelayManagementController.sendUpdate(this.first, this.second, this.controller);
            case 4:
                return RelayManagementController.sendQuery(this.first, this.second, this.controller);
            default:
                return RelayManagementController.sendRequest(this.first, this.second, this.controller);
        }
    }

    /**
     * Stores the same three fields as the first constructor in another parameter order. The kind
     * is passed explicitly in both.
     */
    public ManagementActionThunk2(String first, String second, RelayManagementController controller, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.controller = controller;
    }
}
