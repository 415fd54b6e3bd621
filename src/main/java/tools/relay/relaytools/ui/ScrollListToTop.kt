/*
 * Jumps the list to its first item without animation and suspends until that is done.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
