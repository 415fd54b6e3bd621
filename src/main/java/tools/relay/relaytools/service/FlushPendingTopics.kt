/*
 * Runs forever, waking every 2 seconds to move any pending topic IDs into the processed set and
 * start one replies-and-reactions batch fetch for them. Each non-empty flush creates a new pair of
 * batch subscriptions, and the loop ends only when its coroutine is cancelled.
 */
package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tools.relay.relaytools.QuartzRelayClient

/**
 * Periodically flush pending topic IDs and fetch replies and reactions for them.
 */
internal suspend fun flushPendingTopics(
    pendingTopicIds: MutableSet<String>,
    processedTopicIds: MutableSet<String>,
    scope: CoroutineScope,
    activeBatchSubscriptions: MutableSet<String>,
    service: RelayInfoService,
    relayUrl: String,
    notesClient: QuartzRelayClient,
    repliesProcessor: RepliesEventProcessor,
    processingContext: ProcessingContext,
    reactionsProcessor: ReactionsEventProcessor
) {
    while (true) {
        delay(2000) // Wait 2 seconds for batching

        if (pendingTopicIds.isNotEmpty()) {
            // Takes a snapshot and then removes only those IDs, so IDs added between the copy and
            // the removal stay pending for the next flush.
            val topicsToProcess = pendingTopicIds.toList()
            pendingTopicIds.removeAll(topicsToProcess.toSet())

            // Track processed topics
            processedTopicIds.addAll(topicsToProcess)

            Log.d("RelayInfoService", "🧵 Flushing ${topicsToProcess.size} topics for replies/reactions")
            // Launched separately so subscribing does not delay the next 2-second tick.
            scope.launch {
                fetchRepliesAndReactionsForTopics(scope, activeBatchSubscriptions, service, relayUrl, notesClient, repliesProcessor, processingContext, reactionsProcessor, topicsToProcess)
            }
        }
    }
}
