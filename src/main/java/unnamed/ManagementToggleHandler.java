/*
 * Pairs a RelayManagementController with a Compose MutableState and reacts to a Boolean toggle,
 * either for a spider-screen tile or the web-of-trust gate section.
 */
package unnamed;

import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementToggleHandler implements kotlin.jvm.functions.Function1 {
    public final int switching_field;
    public final androidx.compose.runtime.MutableState state;
    public final RelayManagementController controller;

    public ManagementToggleHandler(RelayManagementController relayManagementController, androidx.compose.runtime.MutableState mutableState, int i) {
        this.switching_field = i;
        this.controller = relayManagementController;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The Boolean is unboxed before the call, so a null argument throws NullPointerException.
        // Index 0 picks the spider tile, and any other index picks the WoT gate.
        switch (this.switching_field) {
            case 0:
                return ManagementSpiderScreenKt.Tile$lambda$18(this.controller, this.state, ((Boolean) obj).booleanValue());
            default:
                return ManagementWotScreenKt.WotGateSection$lambda$2$lambda$1(this.controller, this.state, ((Boolean) obj).booleanValue());
        }
    }
}
