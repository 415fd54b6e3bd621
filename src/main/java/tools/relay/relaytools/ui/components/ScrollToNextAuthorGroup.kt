/*
 * Animates a list one item forward, assuming one list item per author group.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.lazy.LazyListState

import tools.relay.relaytools.data.GroupedAuthorNote

/**
 * Scroll to the start of the next author group
 */
internal suspend fun scrollToNextAuthorGroup(
    listState: LazyListState,
    groupedAuthorNotes: List<GroupedAuthorNote>
) {
    val currentIndex = listState.firstVisibleItemIndex
    // Stops at the last group; an empty list means no scroll.
    if (currentIndex < groupedAuthorNotes.size - 1) {
        listState.animateScrollToItem(currentIndex + 1)
    }
}
