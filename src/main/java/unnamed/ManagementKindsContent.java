/*
 * Captures a RelayManagementController, a Function1 and two MutableStates so that a Compose
 * content lambda in ManagementKindsScreenKt can run later with them. invoke adds its three runtime
 * arguments and returns the lambda's result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.WotSettings;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementKindsContent implements Function3 {
    public final RelayManagementController controller;
    public final Function1 function;
    public final int kind;
    public final MutableState secondState;
    public final MutableState state;

    /**
     * The constructor names its states mutableState and otherState and stores them as state and
     * secondState. They reach the helper in that order, so swapping them at a call site swaps
     * their roles.
     */
    public ManagementKindsContent(RelayManagementController relayManagementController, Function1 function1, MutableState mutableState, MutableState otherState, int i) {
        this.kind = i;
        this.controller = relayManagementController;
        this.function = function1;
        this.state = mutableState;
        this.secondState = otherState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 0 expects p1 to be a LazyItemScope and any other kind expects a WotSettings. In
        // both cases p2 must be the Composer, and p3 is unboxed from an Integer.
        switch (this.kind) {
            case 0:
                return ManagementKindsScreenKt.trustExemptSectionItem$lambda$134(this.controller, this.function, this.state, this.secondState, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return ManagementKindsScreenKt.exemptKindsContent$lambda$16(this.controller, this.function, this.state, this.secondState, (WotSettings) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
