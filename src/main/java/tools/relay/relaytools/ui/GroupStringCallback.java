/*
 * Captures a view model, a string identifier and a Nip29Group so that a one-argument callback can
 * pass a received string to one of three static helpers along with all three values. The variant
 * chooses the helper, and values above 1 or below 0 share the default.
 */
package tools.relay.relaytools.ui;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Nip29Group;

public final class GroupStringCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final String identifier;
    public final Nip29Group group;
    public final RelayProfileViewModel viewModel;

    /**
     * The parameter order differs from the field order, but each value is stored in the field of
     * its own type.
     */
    public GroupStringCallback(RelayProfileViewModel relayProfileViewModel, String str, Nip29Group nip29Group, int i) {
        this.variant = i;
        this.viewModel = relayProfileViewModel;
        this.identifier = str;
        this.group = nip29Group;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return RelayProfileViewModel$joinGroup$1.handleJoinSuccess(this.viewModel, this.identifier, this.group, (String) obj);
            case 1:
                return RelayProfileViewModel$joinGroup$1.handleJoinResponse(this.viewModel, this.identifier, this.group, (String) obj);
            default:
                return RelayProfileViewModel$leaveGroup$1.leaveGroupCallback(this.viewModel, this.identifier, this.group, (String) obj);
        }
    }
}
