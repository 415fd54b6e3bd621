/*
 * Waits 50 ms, then animates the list to the index exactly as given, with no clamping.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun LazyListState.scrollToNoteAfterShortDelay(
    currentNoteIndex: Int,
) {
    delay(50)
    animateScrollToItem(currentNoteIndex)
}
