/*
 * Binds a view model and a string identifier so that a one-argument callback can hand a received
 * string, together with both, to one of two static helpers. Variant 0 picks the first helper.
 */
package tools.relay.relaytools.ui;

import kotlin.jvm.functions.Function1;

public final class GroupMessageCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final String identifier;
    public final RelayProfileViewModel viewModel;

    public GroupMessageCallback(RelayProfileViewModel relayProfileViewModel, String str, int i) {
        this.variant = i;
        this.viewModel = relayProfileViewModel;
        this.identifier = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return RelayProfileViewModel$sendGroupMessage$1.onGroupMessageFailed(this.viewModel, this.identifier, (String) obj);
            // Reached by every nonzero variant, including negative values.
            default:
                return RelayProfileViewModel$sendGroupMessage$1.onGroupMessageSent(this.viewModel, this.identifier, (String) obj);
        }
    }
}
