package tools.relay.relaytools.ui.components

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll to the start of the previous author group
 */
internal suspend fun scrollToPreviousAuthorGroup(listState: LazyListState) {
    // Moves one list index back, so this only reaches the previous group's start when each group
    // is a single item.
    val currentIndex = listState.firstVisibleItemIndex
    if (currentIndex > 0) {
        listState.animateScrollToItem(currentIndex - 1)
    }
}
