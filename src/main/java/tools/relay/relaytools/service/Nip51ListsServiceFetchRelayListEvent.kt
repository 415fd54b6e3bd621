/*
 * Turns a one-shot relay subscription into a suspending call. A handler is registered under the
 * subscription id before the filter is sent, so it is in place when the first events arrive. It
 * collects matching events until end of stored events, then removes the handler, unsubscribes and
 * resumes the caller. Cancellation does the same teardown, with the unsubscribe launched in the
 * receiver scope.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tools.relay.relaytools.QuartzRelayClient

/**
 * Subscribes with [filter] and resumes with the newest event of [kind] authored by [hexPubkey],
 * or null if none arrived before end of stored events.
 */
internal suspend fun CoroutineScope.fetchRelayListEvent(
    client: QuartzRelayClient,
    subId: String,
    filter: Filter,
    kind: Int,
    hexPubkey: String
): Event? = suspendCancellableCoroutine { continuation ->
    var relayEvent: Event? = null
    val handler = object : NostrInClientSubscriptionHandler {
        // Makes a repeated end-of-stored-events message for this id do nothing, so teardown and
        // resume happen once.
        private var eoseReceived = false

        override fun onEvent(eventSubId: String, event: Event) {
            // The author match ignores case, so upper- and lower-case hex keys both match.
            if (eventSubId == subId && event.kind == kind && event.pubKey.equals(hexPubkey, ignoreCase = true)) {
                val existing = relayEvent
                // An event at createdAt 200 replaces one at 100; on equal createdAt the earlier
                // arrival is kept.
                if (existing == null || event.createdAt > existing.createdAt) {
                    relayEvent = event
                }
            }
        }

        override fun onEose(eventSubId: String) {
            if (!eoseReceived && eventSubId == subId) {
                eoseReceived = true
                client.unregisterSubscriptionHandler(subId)
                client.unsubscribe(subId)
                // Skips resuming a continuation that is no longer active.
                if (continuation.isActive) continuation.resume(relayEvent)
            }
        }
    }

    client.registerSubscriptionHandler(subId, handler)
    continuation.invokeOnCancellation {
        client.unregisterSubscriptionHandler(subId)
        // The unsubscribe is launched as a coroutine in the receiver scope rather than called
        // inline.
        launch { client.unsubscribe(subId) }
    }
    client.subscribeWithFilter(subId, filter)
}
