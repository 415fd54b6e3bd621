/*
 * Holds an onboarding state, a coroutine scope and a dependency bundle, and runs one step action
 * of the onboarding flow when invoked with no arguments. The three-argument constructor always
 * picks id 2, the completion action. The four-argument constructor takes the id explicitly: 0
 * advances, 1 retries and any other value completes.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.ui.onboarding.OnboardingDeps;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;

public final class OnboardingStepAction implements Function0 {
    // Selects which step action invoke() runs.
    public final int classId;
    public final CoroutineScope authData;
    public final MutableState ans;
    public final OnboardingDeps deps;

    public OnboardingStepAction(MutableState mutableState, CoroutineScope coroutineScope, OnboardingDeps onboardingDeps) {
        this.classId = 2;
        this.authData = coroutineScope;
        this.ans = mutableState;
        this.deps = onboardingDeps;
    }

    public OnboardingStepAction(MutableState mutableState, CoroutineScope coroutineScope, OnboardingDeps onboardingDeps, int i) {
        this.classId = i;
        this.ans = mutableState;
        this.authData = coroutineScope;
        this.deps = onboardingDeps;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The fields are read into locals once before the switch; each branch passes the same
        // state, scope and deps in the same order.
        int i = this.classId;
        CoroutineScope coroutineScope = this.authData;
        OnboardingDeps onboardingDeps = this.deps;
        switch (i) {
            case 0:
                return OnboardingFlowKt.advanceStep(this.ans, coroutineScope, onboardingDeps);
            case 1:
                return OnboardingFlowKt.retryStep(this.ans, coroutineScope, onboardingDeps);
            default:
                return OnboardingFlowKt.completeStep(this.ans, coroutineScope, onboardingDeps);
        }
    }
}
