package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CoroutineScope
import tools.relay.relaytools.QuartzRelayClient

/**
 * Fetch replies and reactions for multiple topics using batched filters.
 */
internal suspend fun fetchRepliesAndReactionsForTopics(
    scope: CoroutineScope,
    activeBatchSubscriptions: MutableSet<String>,
    service: RelayInfoService,
    relayUrl: String,
    notesClient: QuartzRelayClient,
    repliesProcessor: RepliesEventProcessor,
    processingContext: ProcessingContext,
    reactionsProcessor: ReactionsEventProcessor,
    topicIds: List<String>
) {
    // Replies (kind 1111) match topics through the uppercase "E" root tag. Reactions (kind 7) must
    // carry an "e" tag for a topic and "k" = "11". The id in activeBatchSubscriptions has no
    // suffix, while the relay sees "_replies" and "_reactions".
    Log.d("RelayInfoService", "🧵 Fetching replies and reactions for ${topicIds.size} topics...")

    // Batch filter for all replies
    val repliesFilter =
            Filter(
                    kinds = listOf(1111),
                    tags =
                            mapOf(
                                    // Uppercase "E" for reply indexing
                                    "E" to
                                            topicIds
                            )
            )

    // Batch filter for all reactions
    val reactionsFilter =
            Filter(
                    // Reaction kind
                    kinds = listOf(7),
                    tags = mapOf("e" to topicIds, "k" to listOf("11")) // Threads
            )
    // Create unique subscription ID for batch queries
    val batchSubId = "batch_" + System.currentTimeMillis()

    // Track as active batch subscription
    activeBatchSubscriptions.add(batchSubId)

    // Create a batch handler
    val batchHandler =
            BatchHandler(scope,
                repliesProcessor,
                relayUrl,
                    processingContext,
                reactionsProcessor,
                topicIds,
                service
            )

    // Subscribe to both filters, one subscription per filter
    // Use the same handler for both subscriptions
    service.subscriptionManager
            .subscribe(
                    relayUrl,
                    notesClient,
                    SubscriptionManager.SubscriptionConfig(
                            id = "${batchSubId}_replies",
                            filter = repliesFilter,
                            handler = batchHandler
                    )
            )

    // Reuses the same handler, so counts and the EOSE flag merge both subscriptions.
    service.subscriptionManager
            .subscribe(
                    relayUrl,
                    notesClient,
                    SubscriptionManager.SubscriptionConfig(
                            id = "${batchSubId}_reactions",
                            filter = reactionsFilter,
                            handler = batchHandler
                    )
            )

        // Neither subscription is closed here. They remain open after EOSE.
        Log.d("RelayInfoService", "🧵 Created persistent batch subscriptions for ${topicIds.size} topics")
}
