/*
 * Turns one onboarding action into a one-argument callback. It captures the OnboardingDeps and
 * three MutableState holders, then forwards them with the incoming value to the matching
 * OnboardingFlowKt function. Kinds 0 to 3 add or remove a profile relay or a cache relay and
 * expect a String. Any other kind toggles auto-loading from the cache relay and expects a Boolean.
 * Every branch passes the three states in the same order, so the constructor argument order must
 * match what those functions expect.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.onboarding.OnboardingDeps;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;

public final class OnboardingActionHandler implements Function1 {
    public final int kind;
    public final OnboardingDeps deps;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public OnboardingActionHandler(OnboardingDeps deps, MutableState firstState, MutableState secondState, MutableState thirdState, int kind) {
        this.kind = kind;
        this.deps = deps;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return OnboardingFlowKt.addProfileRelay$lambda$0(this.deps, this.firstState, this.secondState, this.thirdState, (String) value);
            case 1:
                return OnboardingFlowKt.removeProfileRelay$lambda$2(this.deps, this.firstState, this.secondState, this.thirdState, (String) value);
            case 2:
                return OnboardingFlowKt.addCacheRelay$lambda$3(this.deps, this.firstState, this.secondState, this.thirdState, (String) value);
            case 3:
                return OnboardingFlowKt.removeCacheRelay$lambda$5(this.deps, this.firstState, this.secondState, this.thirdState, (String) value);
            default:
                // The Boolean is unboxed here, so a null argument throws NullPointerException in
                // this branch. The String branches pass null through.
                return OnboardingFlowKt.onAutoLoadFromCacheRelayChanged$lambda$6(this.deps, this.firstState, this.secondState, this.thirdState, ((Boolean) value).booleanValue());
        }
    }
}
