/*
 * Binds a RelayProfileViewModel and a Nip29Group into a one-argument callback. The callback takes
 * a String and either joins or updates that group through RelayProfileDashboardKt, depending on
 * the kind fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class GroupActionHandler implements Function1 {
    public final int kind;
    public final RelayProfileViewModel viewModel;
    public final Nip29Group group;

    public GroupActionHandler(RelayProfileViewModel viewModel, Nip29Group group, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.group = group;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Kind 0 joins the group and every other kind updates it. A non-String argument makes the
        // cast throw ClassCastException.
        switch (this.kind) {
            case 0:
                return RelayProfileDashboardKt.joinNip29Group(this.viewModel, this.group, (String) value);
            default:
                return RelayProfileDashboardKt.updateNip29Group(this.viewModel, this.group, (String) value);
        }
    }
}
