/*
 * Captures a callback, a chosen TimeIncrement and a MutableState. When invoked with no arguments,
 * it forwards all three to a selectTimeIncrement function: GroupChatScreenKt's for kind 0 and
 * MediaStreamScreenKt's for any other kind.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;

public final class TimeIncrementAction implements Function0 {
    public final int kind;
    public final Function1 function;
    public final TimeIncrement timeIncrement;
    public final MutableState state;

    public TimeIncrementAction(Function1 function1, TimeIncrement timeIncrement, MutableState mutableState, int i) {
        this.kind = i;
        this.function = function1;
        this.timeIncrement = timeIncrement;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both targets take the same three arguments in the same order, so switching screens only
        // needs a different kind.
        switch (this.kind) {
            case 0:
                return GroupChatScreenKt.selectTimeIncrement(this.function, this.timeIncrement, this.state);
            default:
                return MediaStreamScreenKt.selectTimeIncrement(this.function, this.timeIncrement, this.state);
        }
    }
}
