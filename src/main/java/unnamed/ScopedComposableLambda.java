/*
 * Binds one captured int to one of four content composables from the group chat, notes sheet and
 * tabbed topics screens. invoke passes that int first, followed by the receiver scope, Composer
 * and int supplied at call time.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.components.bottomsheets.NotesBottomSheetContentKt;

public final class ScopedComposableLambda implements Function3 {
    public final int switching_field;
    /**
     * The single captured int handed first to every target. The constructor takes it before the
     * selector, so swapping the two arguments silently changes both the target and the value.
     */
    public final int value;

    public ScopedComposableLambda(int i, int selector) {
        this.switching_field = selector;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // 0 needs a BoxScope, 1 a RowScope, and 2 and the default a ColumnScope; a receiver of
        // another kind fails the cast. Any selector other than 0 to 2 reaches topicTabContent.
        switch (this.switching_field) {
            case 0:
                return GroupChatScreenKt.messageOverlay(this.value, (BoxScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return GroupChatScreenKt.unreadBadge(this.value, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return NotesBottomSheetContentKt.noteListContent(this.value, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return TabbedTopicsViewKt.topicTabContent(this.value, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
