/*
 * Packs the state of a tabbed notes list into a no-argument action: the load-more flag, view type,
 * callbacks, coroutine scope, tab index, an int state and the list scroll state. On invoke it
 * passes all nine captured values, in one fixed order, to one of three TabbedNotesViewKt handlers
 * picked by the selector. Whatever the handler returns becomes the action's result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.NoteViewType;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class TabbedNotesLazyAction implements Function0 {
    public final int selector;
    public final boolean canLoadMore;
    public final CoroutineScope coroutineScope;
    public final Function1 handler;
    public final MutableIntState intState;
    public final int index;
    public final Function0 action;
    public final Function0 onLoadMore;
    public final LazyListState listState;
    public final NoteViewType noteViewType;

    /**
     * The parameters arrive in the order they are later forwarded, with the selector last. index
     * is a plain int captured once. intState and listState are holder objects passed by reference,
     * so the handler sees their contents as they are when the action runs.
     */
    public TabbedNotesLazyAction(boolean canLoadMore, NoteViewType noteViewType, Function0 function0, Function1 function1, CoroutineScope coroutineScope, int index, Function0 action, MutableIntState mutableIntState, LazyListState lazyListState, int selector) {
        this.selector = selector;
        this.canLoadMore = canLoadMore;
        this.noteViewType = noteViewType;
        this.onLoadMore = function0;
        this.handler = function1;
        this.coroutineScope = coroutineScope;
        this.index = index;
        this.action = action;
        this.intState = mutableIntState;
        this.listState = lazyListState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.selector;
        Function1 function1 = this.handler;
        boolean canLoadMore = this.canLoadMore;
        CoroutineScope coroutineScope = this.coroutineScope;
        MutableIntState mutableIntState = this.intState;
        Function0 function0 = this.action;
        // Selector 0 calls onNotesTabAction and 1 calls onNotesListAction. Selector 2, or any
        // other value, calls onNotesScrollAction.
        return switch (selector) {
            case 0 -> TabbedNotesViewKt.onNotesTabAction(canLoadMore, this.noteViewType, this.onLoadMore, function1, coroutineScope, this.index, function0, mutableIntState, this.listState);
            case 1 -> TabbedNotesViewKt.onNotesListAction(canLoadMore, this.noteViewType, this.onLoadMore, function1, coroutineScope, this.index, function0, mutableIntState, this.listState);
            default -> TabbedNotesViewKt.onNotesScrollAction(canLoadMore, this.noteViewType, this.onLoadMore, function1, coroutineScope, this.index, function0, mutableIntState, this.listState);
        };
    }
}
