/*
 * Binds a string and a MutableState into a no-argument action for the users and tiers management
 * screen. Variant 0 forwards both to tierStateAction, and any other value to userStateAction. Both
 * calls pass the state first, even though the constructor takes the string first.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

public final class UsersTierLambda implements Function0 {
    // Selects which captured body invoke forwards to.
    public final int variant;
    public final MutableState state;
    public final String value;

    public UsersTierLambda(String value, MutableState state, int variant) {
        this.variant = variant;
        this.value = value;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ManagementUsersTiersScreenKt.tierStateAction(this.state, this.value);
            default:
                return ManagementUsersTiersScreenKt.userStateAction(this.state, this.value);
        }
    }
}
