package tools.relay.relaytools.ui.components

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll to the next item smoothly using animated scroll.
 */
internal suspend fun scrollToNextItem(listState: LazyListState, itemCount: Int) {
    val currentIndex = listState.firstVisibleItemIndex
    // Stops at itemCount minus 1; with itemCount 0 or 1 nothing scrolls.
    if (currentIndex < itemCount - 1) {
        listState.animateScrollToItem(currentIndex + 1)
    }
}
