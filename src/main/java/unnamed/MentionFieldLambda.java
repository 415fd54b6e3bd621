/*
 * Binds a List and a Function1 to one of three composable list bodies and passes them, with the
 * scope, Composer and Integer given to invoke, to the chosen target. The constructor takes the
 * callback first, but every call passes items first.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.components.MentionTextFieldKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class MentionFieldLambda implements Function3 {
    public final int variant;
    public final Function1 callback;
    public final List items;

    public MentionFieldLambda(Function1 callback, List items, int variant) {
        this.variant = variant;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        Function1 callback = this.callback;
        List items = this.items;
        // Variants 0 and 1 expect a ColumnScope as the first argument, and any other variant
        // expects a FlowRowScope.
        switch (variant) {
            case 0:
                return MentionTextFieldKt.d(items, callback, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                return MentionTextFieldKt.j(items, callback, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            default:
                return TierEditorScreenKt.C(items, callback, (FlowRowScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
