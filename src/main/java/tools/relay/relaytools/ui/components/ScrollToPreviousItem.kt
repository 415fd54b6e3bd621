package tools.relay.relaytools.ui.components

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll to the previous item smoothly using animated scroll.
 */
internal suspend fun scrollToPreviousItem(listState: LazyListState) {
    // Steps by one index from the first visible item, so a partly scrolled-off item at the top is
    // the base.
    val currentIndex = listState.firstVisibleItemIndex
    if (currentIndex > 0) {
        listState.animateScrollToItem(currentIndex - 1)
    }
}
