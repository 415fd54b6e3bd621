/*
 * Binds a RelayProfileViewModel so that one of five dashboard update functions can be passed as a
 * two-argument Function2. kind picks the target and how the two arguments are cast. Kind 1 expects
 * a String and a Boolean, kind 3 a TimeIncrement and a Set, kind 4 and above a String and a List,
 * and the rest two Strings.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class RelayProfileDashboardLambda implements Function2 {
    public final int kind;
    public final RelayProfileViewModel viewModel;

    public RelayProfileDashboardLambda(RelayProfileViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // A wrong argument type surfaces as ClassCastException here in invoke, not at
        // construction.
        switch (this.kind) {
            case 0:
                return RelayProfileDashboardKt.updateProfileField(this.viewModel, (String) first, (String) second);
            case 1:
                return RelayProfileDashboardKt.toggleProfileOption(this.viewModel, (String) first, (Boolean) second);
            case 2:
                return RelayProfileDashboardKt.updateProfileSetting(this.viewModel, (String) first, (String) second);
            case 3:
                return RelayProfileDashboardKt.changeTimeIncrement(this.viewModel, (TimeIncrement) first, (Set) second);
            default:
                return RelayProfileDashboardKt.updateProfileList(this.viewModel, (String) first, (List) second);
        }
    }
}
