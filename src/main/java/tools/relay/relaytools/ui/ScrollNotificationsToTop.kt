/*
 * Jumps the notifications list straight to its first item, without animation.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollNotificationsToTop(notificationsListState: LazyListState) {
    notificationsListState.scrollToItem(0)
}
