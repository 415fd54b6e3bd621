/*
 * Jumps the books list to its first item without animation.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun onScrollBooksToStart(booksListState: LazyListState) {
    booksListState.scrollToItem(0)
}
