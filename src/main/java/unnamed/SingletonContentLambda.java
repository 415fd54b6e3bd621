/*
 * Maps an integer variant to one of thirty composable bodies held in ComposableSingletons classes
 * across the Compose foundation library and the app's screens and dialogs. The lambda captures
 * nothing but the variant. Each invoke receives a scope-like first argument, a Composer and an
 * Integer, casts the first argument to the type its target needs, and returns the target's result.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.ComposableSingletons$CoreTextFieldKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.ComposableSingletons$BooksStreamScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.ComposableSingletons$ComposeNoteScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$GroupChatScreenKt;
import tools.relay.relaytools.ui.ComposableSingletons$GroupInfoSheetKt;
import tools.relay.relaytools.ui.ComposableSingletons$GroupsScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$GroupJoinDialogKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.ComposableSingletons$ManagementCommonKt;

public final class SingletonContentLambda implements Function3 {
    /**
     * Selects the target once at construction. Because the singleton bodies need no captured data,
     * this int is the only state, and any value from 29 upward or below 0 reaches the default
     * case.
     */
    public final int variant;

    public SingletonContentLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Most cases expect a RowScope as p1; the exceptions are noted at their cases, and a
        // mismatched first argument fails the cast with ClassCastException.
        switch (this.variant) {
            case 0:
                // p3 is cast to Integer but not unboxed, so a null passes through to the target.
                return ComposableSingletons$BooksStreamScreenKt.g((RowScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                return ComposableSingletons$BooksStreamScreenKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            // Case 2 and the ComposeNoteScreen cases 3 to 5 also take a RowScope, like cases 0 and
            // 1.
            case 2:
                return ComposableSingletons$BroadcastStatusOverlayKt.b((RowScope) p1, (Composer) p2, (Integer) p3);
            case 3:
                return ComposableSingletons$ComposeNoteScreenKt.l((RowScope) p1, (Composer) p2, (Integer) p3);
            case 4:
                return ComposableSingletons$ComposeNoteScreenKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 5:
                return ComposableSingletons$ComposeNoteScreenKt.c((RowScope) p1, (Composer) p2, (Integer) p3);
            // Cases 6 and 7 expect a ColumnScope rather than a RowScope.
            case 6:
                return ComposableSingletons$ComposeNoteScreenKt.e((ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 7:
                return ComposableSingletons$ComposeNoteScreenKt.o((ColumnScope) p1, (Composer) p2, (Integer) p3);
            // Cases 8 and 9 forward library singletons: 8 takes ContextMenuColors as its first
            // argument and 9 a Function2, not a layout scope.
            case 8:
                return ComposableSingletons$ContextMenuUiKt.a((ContextMenuColors) p1, (Composer) p2, (Integer) p3);
            case 9:
                return ComposableSingletons$CoreTextFieldKt.a((Function2) p1, (Composer) p2, (Integer) p3);
            // Case 10 belongs to the create-group dialog and takes a RowScope.
            case 10:
                return ComposableSingletons$CreateGroupDialogKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            // Case 11 is the only target that needs a BoxScope.
            case 11:
                return ComposableSingletons$GroupChatScreenKt.h((BoxScope) p1, (Composer) p2, (Integer) p3);
            case 12:
                return ComposableSingletons$GroupChatScreenKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 13:
                return ComposableSingletons$GroupChatScreenKt.f((RowScope) p1, (Composer) p2, (Integer) p3);
            case 14:
                return ComposableSingletons$GroupChatScreenKt.e((RowScope) p1, (Composer) p2, (Integer) p3);
            case 15:
                return ComposableSingletons$GroupChatScreenKt.d((RowScope) p1, (Composer) p2, (Integer) p3);
            case 16:
                return ComposableSingletons$GroupInfoSheetKt.k((RowScope) p1, (Composer) p2, (Integer) p3);
            case 17:
                return ComposableSingletons$GroupInfoSheetKt.b((RowScope) p1, (Composer) p2, (Integer) p3);
            case 18:
                return ComposableSingletons$GroupInfoSheetKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            case 19:
                return ComposableSingletons$GroupInfoSheetKt.g((RowScope) p1, (Composer) p2, (Integer) p3);
            case 20:
                return ComposableSingletons$GroupInfoSheetKt.n((RowScope) p1, (Composer) p2, (Integer) p3);
            case 21:
                return ComposableSingletons$GroupJoinDialogKt.a((RowScope) p1, (Composer) p2, (Integer) p3);
            // Cases 22 to 24, 26 and 27 run inside lazy list items and need a LazyItemScope; case
            // 25 returns to RowScope.
            case 22:
                return ComposableSingletons$GroupsScreenKt.c((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 23:
                return ComposableSingletons$GroupsScreenKt.a((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 24:
                return ComposableSingletons$GroupsScreenKt.d((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 25:
                return ComposableSingletons$GroupsScreenKt.b((RowScope) p1, (Composer) p2, (Integer) p3);
            case 26:
                return ComposableSingletons$ManagementChatScreenKt.a((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 27:
                return ComposableSingletons$ManagementCommonKt.f((LazyItemScope) p1, (Composer) p2, (Integer) p3);
            case 28:
                return ComposableSingletons$ManagementCommonKt.e((RowScope) p1, (Composer) p2, (Integer) p3);
            // Variant 29 lands here, and so does any unmatched value such as -1 or 40.
            default:
                return ComposableSingletons$ManagementCommonKt.q((RowScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
