/*
 * Captures a management controller, three booleans and three MutableState holders. When invoked
 * with a LazyListScope receiver, it passes them together with that scope to
 * ManagementEventsScreenKt.r and returns the result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class EventsListLambda implements Function1 {
    public final RelayManagementController controller;
    public final boolean flag1;
    public final boolean flag2;
    public final MutableState state1;
    public final boolean flag3;
    public final MutableState state2;
    public final MutableState state3;

    @Override
    public final Object invoke(Object receiver) {
        // The receiver must be a LazyListScope, and it is passed last, after all captured values.
        LazyListScope scope = (LazyListScope) receiver;
        return ManagementEventsScreenKt.r(this.controller, this.flag1, this.flag2, this.state1, this.flag3, this.state2, this.state3, scope);
    }

    /**
     * Parameter order differs from call order: flag1 comes before the controller, and flag3 before
     * the three states. Callers must match this signature, not the invoke order.
     */
    public EventsListLambda(boolean flag1, RelayManagementController controller, boolean flag2, boolean flag3, MutableState state1, MutableState state2, MutableState state3) {
        this.controller = controller;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.state1 = state1;
        this.flag3 = flag3;
        this.state2 = state2;
        this.state3 = state3;
    }
}
