/*
 * Bundles the onboarding dependencies and six shared MutableState holders into a one-argument
 * callback for adding a relay during onboarding. Both modes pass the same dependencies and states
 * in the same order. Only the argument type and the target differ: a String goes to addRelay, and
 * a DiscoveredRelay goes to addDiscoveredRelay. The states are the caller's own holder objects, so
 * any writes the targets make are visible to the rest of the flow.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.DiscoveredRelay;
import tools.relay.relaytools.ui.onboarding.OnboardingDeps;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;

public final class OnboardingCallbacks implements Function1 {
    // 0 handles an entered address, anything else a discovered relay
    public final int mode;
    public final OnboardingDeps deps;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;

    public OnboardingCallbacks(OnboardingDeps onboardingDeps, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, int mode) {
        this.mode = mode;
        this.deps = onboardingDeps;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                String url = (String) value;
                return OnboardingFlowKt.addRelay(this.deps, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, url);
            default:
                DiscoveredRelay relay = (DiscoveredRelay) value;
                return OnboardingFlowKt.addDiscoveredRelay(this.deps, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, relay);
        }
    }
}
