/*
 * Suspends until one relay subscription finishes, then returns a snapshot of the kind 30166 events
 * it gathered. A handler registered under subId adds matching events to the shared list. Either
 * EOSE or an error closes the subscription and resumes with a copy of that list.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import unnamed.UtilHelpers

internal suspend fun CoroutineScope.fetchFromRelayResult(
    client: QuartzRelayClient,
    subId: String,
    filter: Filter,
    collected: MutableList<Event>,
    relayUrl: String,
): List<Event> = suspendCancellableCoroutine { cont ->
    client.registerSubscriptionHandler(subId, object : SubscriptionHandler {
        override fun onEvent(event: Event, afterEOSE: Boolean) {
            when (event.kind) {
                // Other kinds are dropped. The lock guards the list, which the caller passes in
                // and may share.
                30166 -> synchronized(collected) { collected.add(event) }
            }
        }

        override fun onEOSE() {
            runCatching { client.closeSubscription(subId) }
            // Only the first of EOSE or error resumes. A later one, or one after cancellation,
            // only closes the subscription again.
            if (cont.isActive) {
                // The collected events need no cleanup when the resume is cancelled
                cont.resume(synchronized(collected) { collected.toList() }) { _ -> }
            }
        }

        override fun onError(error: RelayMessage.Error) {
            UtilHelpers.logWarning(
                "Discovery sub error on ",
                relayUrl,
                ": ",
                error.message,
                "RelayDiscoveryService",
            )
            runCatching { client.closeSubscription(subId) }
            if (cont.isActive) {
                cont.resume(synchronized(collected) { collected.toList() }) { _ -> }
            }
        }
    })

    // Cancelling the caller also closes the subscription, and runCatching swallows any failure
    // from that close.
    cont.invokeOnCancellation { runCatching { client.closeSubscription(subId) } }
    client.subscribeWithFilter(subId, filter)
}
