/*
 * Binds a RelayManagementController into a two-argument callback whose target a stored selector
 * picks. Selectors 0 to 3 receive two Strings and send them, with the controller appended last, to
 * the events, IP, kinds or kinds-dialog input handlers. Any other selector treats the arguments as
 * a Composer and an Integer and renders the status screen content, with the controller passed
 * first.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementStatusScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementScreenCallback implements Function2 {
    public final int kind;
    public final RelayManagementController controller;

    public ManagementScreenCallback(int i2, RelayManagementController relayManagementController) {
        this.kind = i2;
        this.controller = relayManagementController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Argument order differs by branch: the input handlers take the controller last, and the
        // status screen takes it first.
        switch (this.kind) {
            case 0:
                RelayManagementController controller = this.controller;
                return ManagementEventsScreenKt.applyEventsInput((String) obj, (String) obj2, controller);
            case 1:
                RelayManagementController controller2 = this.controller;
                return ManagementIpScreenKt.applyIpInput((String) obj, (String) obj2, controller2);
            case 2:
                RelayManagementController controller3 = this.controller;
                return ManagementKindsScreenKt.applyKindsInput((String) obj, (String) obj2, controller3);
            case 3:
                RelayManagementController controller4 = this.controller;
                return ManagementKindsScreenKt.applyKindsDialogInput((String) obj, (String) obj2, controller4);
            // The Integer is forwarded boxed, so this wrapper performs no unboxing of its own.
            default:
                RelayManagementController controller5 = this.controller;
                return ManagementStatusScreenKt.statusScreenContent(controller5, (Composer) obj, (Integer) obj2);
        }
    }
}
