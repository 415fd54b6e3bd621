/*
 * Adapts a list and a RelayManagementController into a two-argument function whose target depends
 * on which constructor built it. The list-first constructor sets index 0, so invoke sends both
 * string arguments to handleChatInput. The controller-first constructor sets index 1, so invoke
 * sends them to addSeedRelay.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ControllerFunction2Dispatcher implements Function2 {

    public final int index;
    public final List list;
    public final RelayManagementController controller;

    public ControllerFunction2Dispatcher(List list, RelayManagementController relayManagementController) {
        this.index = 0;
        this.list = list;
        this.controller = relayManagementController;
    }

    public ControllerFunction2Dispatcher(RelayManagementController relayManagementController, List list) {
        this.index = 1;
        this.controller = relayManagementController;
        this.list = list;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only the two constructors set index, and they set it to 0 or 1, so the default branch is
        // always the index 1 case.
        return switch (this.index) {
            // Both arguments are cast to String, so a non-string argument throws
            // ClassCastException before the target runs.
            case 0 -> ManagementChatScreenKt.handleChatInput(this.list, this.controller, (String) p1, (String) p2);
            default -> ManagementSpiderScreenKt.addSeedRelay(this.list, this.controller, (String) p1, (String) p2);
        };
    }
}
