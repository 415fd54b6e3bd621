/*
 * Captures a CoroutineScope and a LazyListState and, on invoke, passes both to TabbedNotesViewKt:
 * resetFilteredNotesScroll for variant 0, resetGroupedNotesScroll for any other variant.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class TabbedNotesFunction0 implements Function0 {
    public final int variant;
    public final LazyListState listState;
    public final CoroutineScope scope;

    /**
     * The scope comes before the list state here, the same order both targets receive them in, and
     * the variant comes last.
     */
    public TabbedNotesFunction0(CoroutineScope coroutineScope, LazyListState lazyListState, int variant) {
        this.variant = variant;
        this.scope = coroutineScope;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        LazyListState lazyListState = this.listState;
        CoroutineScope coroutineScope = this.scope;
        switch (variant) {
            case 0:
                return TabbedNotesViewKt.resetFilteredNotesScroll(coroutineScope, lazyListState);
            default:
                return TabbedNotesViewKt.resetGroupedNotesScroll(coroutineScope, lazyListState);
        }
    }
}
