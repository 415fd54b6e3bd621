/*
 * Waits 100 ms, then animates the list to the given index, raising negative indices to zero.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun LazyListState.scrollToCurrentNoteAfterDelay(
    currentNoteIndex: Int,
) {
    delay(100)
    animateScrollToItem(currentNoteIndex.coerceAtLeast(0))
}
