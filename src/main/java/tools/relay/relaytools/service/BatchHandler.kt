/*
 * Sends each reply (kind 1111) or reaction (kind 7) event to its processor on a new coroutine and
 * counts it, and marks the batch as past end-of-stored-events when EOSE arrives. The same handler
 * instance serves both the replies and the reactions subscription, so its counters and EOSE flag
 * are shared by both. Once EOSE arrives, it signals the relay's refresh channel so the profile is
 * redrawn with the fetched data.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

// Batch subscription handler for replies/reactions
class BatchHandler(
    private val scope: CoroutineScope,
    private val repliesProcessor: RepliesEventProcessor,
    private val relayUrl: String,
    private val processingContext: ProcessingContext,
    private val reactionsProcessor: ReactionsEventProcessor,
    private val topicIds: List<String>,
    private val service: RelayInfoService
) : SubscriptionHandler {
    /**
     * Incremented inside launched coroutines after the processor returns, so at EOSE these may not
     * yet count every event already received.
     */
    var repliesCount = 0
    var reactionsCount = 0
    var batchEOSEReceived = false
        private set

    override fun onEvent(event: Event, afterEOSE: Boolean) {
        scope.launch {
            // The flag is read when the coroutine runs, not when the event arrives, and the
            // afterEOSE argument is not used.
            val afterEoseNow = batchEOSEReceived
            // Any other kind is dropped without being processed or counted.
            when (event.kind) {
                1111 -> { // Reply
                    repliesProcessor.process(event, relayUrl, afterEoseNow, processingContext)
                    repliesCount++
                }
                7 -> { // Reaction
                    reactionsProcessor.process(event, relayUrl, afterEoseNow, processingContext)
                    reactionsCount++
                }
            }
        }
    }

    override fun onEOSE() {
        Log.d(
            "RelayInfoService",
            "🧵 Batch EOSE - collected $repliesCount replies and $reactionsCount reactions " +
                "for ${topicIds.size} topics"
        )
        // The first EOSE from either shared subscription sets this, so later events from the other
        // subscription are also treated as after EOSE.
        batchEOSEReceived = true

        // Trigger immediate profile refresh to show the fetched data
        service.refreshChannels[relayUrl]?.trySend(Unit)

        // For batch queries, keep the subscription open for real-time updates
        // This ensures we receive any changes to replies/reactions after initial load

        Log.d("RelayInfoService", "🧵 Keeping batch subscription open for real-time updates")
    }

    override fun onError(error: RelayMessage.Error) {
        Log.w("RelayInfoService", "🧵 Batch subscription error: ${error.message}")
    }
}
