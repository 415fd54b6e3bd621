/*
 * Binds a RelayProfileViewModel to a one-argument callback that passes it and a received string to
 * one of five static helpers, chosen by the variant fixed at construction.
 */
package tools.relay.relaytools.ui;

import kotlin.jvm.functions.Function1;

public final class ViewModelStringCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final RelayProfileViewModel viewModel;

    public ViewModelStringCallback(RelayProfileViewModel relayProfileViewModel, int i) {
        this.variant = i;
        this.viewModel = relayProfileViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each branch casts the argument to String, so a non-string argument throws
        // ClassCastException.
        switch (this.variant) {
            case 0:
                return RelayProfileViewModel$composeNote$1.handleSubmitFailure(this.viewModel, (String) obj);
            case 1:
                return RelayProfileViewModel$leaveGroup$1.setRelayNameState(this.viewModel, (String) obj);
            case 2:
                return RelayProfileViewModel$publishAudioPost$1.onAudioPostFailed(this.viewModel, (String) obj);
            case 3:
                return RelayProfileViewModel$sendThreadReply$1.onThreadReplyFailed(this.viewModel, (String) obj);
            // Variant 4 and every value outside 0 to 3 reach this branch.
            default:
                return RelayProfileViewModel$sendThreadReply$1.onThreadReplySent(this.viewModel, (String) obj);
        }
    }
}
