/*
 * Wraps column content for two screens as a three-argument callback. The captured values are
 * stored untyped and cast back in invoke according to selector, then forwarded along with the
 * ColumnScope, Composer and Integer that the caller supplies.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Nip51List;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class ColumnContentLambda2 implements Function3 {
    /**
     * 0 selects the list card; any other value selects the expandable relay list section. The
     * constructor arguments must therefore match that variant's types, or invoke throws
     * ClassCastException.
     */
    public final int selector;
    // Captured values shared by both variants; their types depend on the selector.
    public final Object first;
    public final Object second;
    /**
     * Two captured ints passed through unchanged to either target, ahead of the scope arguments.
     */
    public final int firstInt;
    public final int secondInt;

    public ColumnContentLambda2(Object first, Object second, int firstInt, int secondInt, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        switch (this.selector) {
            case 0:
                return MyListsScreenKt.listCardContent((Function0) this.first, (Nip51List) this.second, this.firstInt, this.secondInt, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return UserProfileDialogKt.ExpandableUserRelayListSectionContent((MutableState) this.first, (List) this.second, this.firstInt, this.secondInt, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
