/*
 * Jumps the topics list to its first item without animation.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun onScrollTopicsToStart(topicsListState: LazyListState) {
    topicsListState.scrollToItem(0)
}
