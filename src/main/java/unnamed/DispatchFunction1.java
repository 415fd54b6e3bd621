/*
 * Holds two Function1 values and exposes them as one single-argument function whose invoke
 * forwards both, plus the incoming value, to a target chosen by type. Type 0 casts the value to
 * String for SearchScreenKt.onSearchTextChange. Types 1 and 2 pass it uncast to two SnapshotKt
 * helpers, and any other type casts it to TraversableNode.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.node.TraversableNode;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.SearchScreenKt;

public final class DispatchFunction1 implements Function1 {

    // Selects which target the invocation is forwarded to.
    public final int type;

    public final Function1 first;

    public final Function1 second;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.type) {
            case 0:
                // A non-String value makes this cast throw ClassCastException, while null passes
                // the cast unchanged.
                return SearchScreenKt.onSearchTextChange(this.first, this.second, (String) value);
            case 1:
                return SnapshotKt.c(this.first, this.second, value);
            case 2:
                return SnapshotKt.d(this.first, this.second, value);
            default:
                return TextContextMenuModifierKt.a(this.first, this.second, (TraversableNode) value);
        }
    }

    public DispatchFunction1(Function1 first, Function1 second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
