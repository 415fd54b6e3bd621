/*
 * Packages a callback, a software keyboard controller and a MutableState into a no-argument action
 * for the onboarding pages. Invoking it hands all three, in that order, to one of two static
 * submit helpers chosen by the id given at construction.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class KeyboardActionInvoker implements Function0 {
    public final Function1 callback;
    public final SoftwareKeyboardController controller;
    public final int id;
    public final MutableState state;

    public KeyboardActionInvoker(Function1 callback, SoftwareKeyboardController controller, MutableState state, int id) {
        this.id = id;
        this.callback = callback;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only id 0 selects submitRelaysPageInput; every other id runs submitRelayListInput with
        // the same three captured values.
        switch (this.id) {
            case 0:
                return OnboardingPagesKt.submitRelaysPageInput(this.callback, this.controller, this.state);
            default:
                return OnboardingPagesKt.submitRelayListInput(this.callback, this.controller, this.state);
        }
    }
}
