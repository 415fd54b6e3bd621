/*
 * Wraps a Function0 and a MutableState as a ColumnScope content function for GroupChatScreenKt,
 * and passes both, with the scope, the Composer and the unboxed int, to one of two lambdas.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.GroupChatScreenKt;

public final class ColumnContentLambda implements Function3 {
    public final int kind;
    public final MutableState state;
    public final Function0 function;

    public ColumnContentLambda(Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.function = function0;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 0 selects the AdminActionsMenu lambda and every other value selects the MessageItem
        // lambda. A null p3 throws NullPointerException when it is unboxed, before either lambda
        // runs.
        switch (this.kind) {
            case 0:
                return GroupChatScreenKt.AdminActionsMenu$lambda$60$lambda$59(this.function, this.state, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return GroupChatScreenKt.MessageItem$lambda$170$lambda$169(this.function, this.state, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
