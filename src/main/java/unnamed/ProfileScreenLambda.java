/*
 * Captures a RelayProfileViewModel and sends a three-argument call to one of two event-publisher
 * handlers or a settings-screen list item composable. The branch picks how the three arguments are
 * cast.
 */
package unnamed;

import tools.relay.relaytools.service.blossom.MediaAttachment;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class ProfileScreenLambda implements kotlin.jvm.functions.Function3 {
    public final int switching_field;
    public final RelayProfileViewModel viewModel;

    public ProfileScreenLambda(RelayProfileViewModel relayProfileViewModel, int i) {
        this.switching_field = i;
        this.viewModel = relayProfileViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Branch 0 expects text, a MediaAttachment and a list. Branch 1 expects text, a list and a
        // Boolean that is unboxed, so a null value throws. Every other index renders a settings
        // row with a lazy item scope, a Composer and an Integer flag.
        switch (this.switching_field) {
            case 0:
                return RelayProfileDashboardKt.EventPublisher$lambda$25$lambda$24(this.viewModel, (String) obj, (MediaAttachment) obj2, (java.util.List) obj3);
            case 1:
                return RelayProfileDashboardKt.EventPublisher$lambda$25$lambda$16(this.viewModel, (String) obj, (java.util.List) obj2, ((Boolean) obj3).booleanValue());
            default:
                return RelaySettingsScreenKt.RelaySettingsScreen$lambda$21$lambda$20(this.viewModel, (androidx.compose.foundation.lazy.LazyItemScope) obj, (androidx.compose.runtime.Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
