/*
 * Wraps a single MutableState and a selector into a no-argument action, so one class can serve as
 * the handler for many screens. invoke hands the stored state to the static function the selector
 * picks and returns that function's result. It updates nothing itself, so the called function
 * alone decides what the state ends up holding. The same state object is passed on every call, so
 * repeated invocations act on it one after another.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.components.text.ClickableTextKt;

public final class StateSelectorThunk implements Function0 {
    // Picks which state action runs on invoke.
    public final int selector;
    /**
     * The state reference is never replaced, so each invoke sees whatever value earlier calls or
     * the UI left in it.
     */
    public final MutableState state;

    /**
     * The selector is not range-checked. Values 0 through 28 select their own case, and anything
     * else reaches clearConfirmTarget.
     */
    public StateSelectorThunk(MutableState mutableState, int i) {
        this.selector = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            // Cases 0, 5 and 6 call Compose text internals. The rest call screen functions grouped
            // by file: article detail 1 to 4, book detail 7 to 12, clickable text 13 to 14, note
            // composer 15 to 18, group chat 19 to 26, and group info 27 onward.
            case 0:
                return AndroidTextContextMenuToolbarProvider_androidKt.a(this.state);
            case 1:
                return ArticleDetailScreenKt.clearReplyText(this.state);
            case 2:
                return ArticleDetailScreenKt.dismissDialog(this.state);
            case 3:
                return ArticleDetailScreenKt.resetComposerText(this.state);
            case 4:
                return ArticleDetailScreenKt.resetAudioState(this.state);
            case 5:
                return BasicTextContextMenuProviderKt.d(this.state);
            case 6:
                return BasicTextKt.i(this.state);
            case 7:
                return BookDetailScreenKt.clearSelection(this.state);
            case 8:
                return BookDetailScreenKt.resetPageIndex(this.state);
            case 9:
                return BookDetailScreenKt.showDialog(this.state);
            case 10:
                return BookDetailScreenKt.hideDialog(this.state);
            case 11:
                return BookDetailScreenKt.previousPage(this.state);
            case 12:
                return BookDetailScreenKt.nextPage(this.state);
            case 13:
                return ClickableTextKt.toggleExpanded(this.state);
            case 14:
                return ClickableTextKt.collapse(this.state);
            case 15:
                return ComposeNoteScreenKt.dismissPreview(this.state);
            case 16:
                return ComposeNoteScreenKt.dismissMenu(this.state);
            case 17:
                return ComposeNoteScreenKt.dismissPicker(this.state);
            case 18:
                return ComposeNoteScreenKt.clearSelection(this.state);
            case 19:
                return GroupChatScreenKt.showMenu(this.state);
            case 20:
                return GroupChatScreenKt.clearReplyTarget(this.state);
            case 21:
                return GroupChatScreenKt.clearEditTarget(this.state);
            case 22:
                return GroupChatScreenKt.clearSelectedMessage(this.state);
            case 23:
                return GroupChatScreenKt.hideSheet(this.state);
            case 24:
                return GroupChatScreenKt.showSheet(this.state);
            case 25:
                return GroupChatScreenKt.hideDialog(this.state);
            case 26:
                return GroupChatScreenKt.showDialog(this.state);
            case 27:
                return GroupInfoSheetKt.clearPendingAction(this.state);
            case 28:
                return GroupInfoSheetKt.clearSelectedMember(this.state);
            // Both 29 and any unlisted selector land here.
            default:
                return GroupInfoSheetKt.clearConfirmTarget(this.state);
        }
    }
}
