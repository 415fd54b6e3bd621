/*
 * Wraps a DiscoveredRelay into a composable lambda that takes a Composer and an int and renders
 * either the relay card or its details, depending on the stored selector.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.DiscoveredRelay;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class OnboardingPageContent implements Function2 {
    public final int kind;
    public final DiscoveredRelay relay;

    public OnboardingPageContent(DiscoveredRelay discoveredRelay, int i2) {
        this.kind = i2;
        this.relay = discoveredRelay;
    }

    /**
     * Selector 0 draws the card; every other value draws the details view.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return OnboardingPagesKt.discoveredRelayCard(this.relay, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return OnboardingPagesKt.discoveredRelayDetails(this.relay, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
