/*
 * Captures a RelayProfileViewModel and a String so a call taking both can be deferred as a
 * no-argument function. Modes 0 and 1 pass the pair to getRelaySettings2 and runDashboardAction in
 * RelayProfileDashboardKt. Mode 2 passes it to RelayProfileViewModel.createGroupInvite2, and any
 * other value to deleteGroupMessage2.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class ViewModelStringSupplier implements Function0 {
    /**
     * Bound once; every call passes the same string, so a different argument needs a new instance.
     */
    public final String argument;
    // Selects which target this lambda forwards to.
    public final int mode;
    public final RelayProfileViewModel viewModel;

    public ViewModelStringSupplier(RelayProfileViewModel viewModel, String argument, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        String argument = this.argument;
        RelayProfileViewModel viewModel = this.viewModel;
        switch (mode) {
            case 0:
                return RelayProfileDashboardKt.getRelaySettings2(viewModel, argument);
            case 1:
                return RelayProfileDashboardKt.runDashboardAction(viewModel, argument);
            case 2:
                return RelayProfileViewModel.createGroupInvite2(viewModel, argument);
            default:
                return RelayProfileViewModel.deleteGroupMessage2(viewModel, argument);
        }
    }
}
