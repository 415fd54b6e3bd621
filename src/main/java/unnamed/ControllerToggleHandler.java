/*
 * Turns a single Function1 of a boolean into a call to one of ten management-screen handlers. Each
 * handler receives the same captured RelayManagementController plus the boolean. The selector and
 * controller are fixed at construction, and invoke copies them to locals, unboxes the argument and
 * dispatches. Selectors 0 through 8 pick explicit handlers, and every other value goes to the
 * web-of-trust compute toggle.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementRelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ControllerToggleHandler implements Function1 {
    // Selects which controller handler invoke() forwards the boolean to.
    public final int kind;
    /**
     * Held by reference, so every selector acts on this same controller instance.
     */
    public final RelayManagementController controller;

    public ControllerToggleHandler(final int kind, final RelayManagementController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final RelayManagementController controller = this.controller;
        // The unboxing cast throws on a null or non-Boolean argument before any handler runs.
        final boolean booleanValue = (boolean)o;
        switch (kind) {
            default: {
                // Reached by any selector outside 0-8, for example 9 or -1.
                return ManagementWotScreenKt.toggleWotCompute(controller, booleanValue);
            }
            case 8: {
                return ManagementWotScreenKt.toggleWotEnabled(controller, booleanValue);
            }
            case 7: {
                return ManagementSpiderScreenKt.loadSpiderStatus(controller, booleanValue);
            }
            case 6: {
                return ManagementRelaySettingsScreenKt.onLogLoadChanged(controller, booleanValue);
            }
            case 5: {
                return ManagementIpScreenKt.loadBlockedIpsList(controller, booleanValue);
            }
            case 4: {
                return ManagementIpScreenKt.loadIpCaps(controller, booleanValue);
            }
            case 3: {
                return ManagementChatScreenKt.loadChatSettings(controller, booleanValue);
            }
            case 2: {
                return ManagementChatScreenKt.loadChatRooms(controller, booleanValue);
            }
            case 1: {
                return ManagementChatScreenKt.loadChatMessages(controller, booleanValue);
            }
            case 0: {
                return ManagementChatScreenKt.loadChatState(controller, booleanValue);
            }
        }
    }
}
