/*
 * Binds a RelayProfileViewModel and a string key into a one-argument callback. Invoking it with a
 * Boolean or a String forwards view model, key and value to one of eight static helpers in the
 * profile dashboard, with the id fixed at construction choosing which.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class ProfileToggleInvoker implements Function1 {
    public final int id;
    /**
     * Captured once and passed as the second argument in every branch, so all calls from one
     * instance use the same key.
     */
    public final String pubkey;
    public final RelayProfileViewModel viewModel;

    public ProfileToggleInvoker(RelayProfileViewModel viewModel, String pubkey, int id) {
        this.id = id;
        this.viewModel = viewModel;
        this.pubkey = pubkey;
    }

    @Override
    public final Object invoke(Object value) {
        // Ids 0 to 3 expect a Boolean argument, and ids 4 and up, including the default, expect a
        // String. Passing the other type throws ClassCastException; null passes the cast and
        // reaches the helper.
        switch (this.id) {
            case 0:
                return RelayProfileDashboardKt.setRelayEnabled(this.viewModel, this.pubkey, (Boolean) value);
            case 1:
                return RelayProfileDashboardKt.setRelayPreference(this.viewModel, this.pubkey, (Boolean) value);
            case 2:
                return RelayProfileDashboardKt.setRelayFlag(this.viewModel, this.pubkey, (Boolean) value);
            case 3:
                return RelayProfileDashboardKt.setRelayAdvertised(this.viewModel, this.pubkey, (Boolean) value);
            case 4:
                return RelayProfileDashboardKt.setRelayUrlField(this.viewModel, this.pubkey, (String) value);
            case 5:
                return RelayProfileDashboardKt.compareRelayStrings(this.viewModel, this.pubkey, (String) value);
            case 6:
                return RelayProfileDashboardKt.loadItemsForPair(this.viewModel, this.pubkey, (String) value);
            default:
                return RelayProfileDashboardKt.countRelayMatches(this.viewModel, this.pubkey, (String) value);
        }
    }
}
