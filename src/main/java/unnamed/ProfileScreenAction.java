/*
 * Wraps a relay profile view model and a mode into a zero-argument action, so one class can stand
 * in for six different view model actions. Modes 0 to 4 each call a named function with the view
 * model. Any other value, including a negative one, runs refreshProfileCacheDebug.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class ProfileScreenAction implements Function0 {
    // selects which view model action runs
    public final int mode;
    public final RelayProfileViewModel viewModel;

    /**
     * The mode is not range-checked, so any value above 4 lands on the default branch.
     */
    public ProfileScreenAction(RelayProfileViewModel relayProfileViewModel, int mode) {
        this.mode = mode;
        this.viewModel = relayProfileViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return RelayProfileDashboardKt.dashboardCallback(this.viewModel);
            case 1:
                return RelayProfileDashboardKt.clearSearch(this.viewModel);
            case 2:
                return RelayProfileViewModel.runOpenGroupChatSubscribe(this.viewModel);
            case 3:
                return RelayProfileViewModel.nip65Resolver(this.viewModel);
            case 4:
                return RelayProfileViewModel.groupListService(this.viewModel);
            default:
                return RelaySettingsScreenKt.refreshProfileCacheDebug(this.viewModel);
        }
    }
}
