/*
 * Binds a discovered relay and a selection callback into a no-argument action for the onboarding
 * pages, forwarding both to selectRelay for kind 0 and to openRelay for any other kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.DiscoveredRelay;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

// Shared Function0 for discovered relay actions; kind selects the target.
public final class RelayDiscoveryThunk implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final DiscoveredRelay relay;

    public RelayDiscoveryThunk(Function1 onSelect, DiscoveredRelay discoveredRelay, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.relay = discoveredRelay;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return OnboardingPagesKt.openRelay(this.onSelect, this.relay);
            }
            // Kind 0 exits the switch through this empty case, so it reaches selectRelay.
            case 0: 
        }
        return OnboardingPagesKt.selectRelay(this.onSelect, this.relay);
    }
}
