/*
 * Suspends, feeding each service broadcast status into the view model's collector.
 */
package tools.relay.relaytools.ui

/**
 * Observe broadcast status changes
 */
internal suspend fun NoteDetailViewModel.observeBroadcastStatus() {
    replyBroadcastService.broadcastStatus.collect(ReplyBroadcastStatusCollector(this))
}
