/*
 * Binds a coroutine scope, a list state and the display items into a no-argument action for the
 * tabbed notes view. invoke passes all three to a scroll helper for either the filtered list or
 * the grouped list, and returns its result unchanged.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class TabScrollLambda implements Function0 {
    /**
     * 0 selects updateFilteredListScroll; any other value selects syncGroupedListScroll.
     */
    public final int selector;
    public final CoroutineScope scope;
    public final LazyListState listState;
    /**
     * Fixed at construction, so the helper always receives this list reference, even if a newer
     * list is built later.
     */
    public final List displayItems;

    public TabScrollLambda(CoroutineScope scope, LazyListState listState, List displayItems, int selector) {
        this.selector = selector;
        this.scope = scope;
        this.listState = listState;
        this.displayItems = displayItems;
    }

    @Override
    public Object invoke() {
        int selector = this.selector;
        List list = this.displayItems;
        LazyListState lazyListState = this.listState;
        CoroutineScope coroutineScope = this.scope;
        switch (selector) {
            case 0:
                return TabbedNotesViewKt.updateFilteredListScroll(coroutineScope, lazyListState, list);
            default:
                return TabbedNotesViewKt.syncGroupedListScroll(coroutineScope, lazyListState, list);
        }
    }
}
