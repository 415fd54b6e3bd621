/*
 * Opens a one-shot subscription for one author and kind, keeps the newest matching event until the
 * relay signals end of stored events, then returns it; the timeout wrapper cancels the wait, and
 * the cancellation hook closes the subscription.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

/**
 * Fetches the newest event of the given kind by the given author from one relay.
 * Returns null on relay error, when nothing matches, or on timeout.
 */
internal suspend fun Nip51ListsService.fetchRelayListEvent(client: QuartzRelayClient, hexPubkey: String, kind: Int, timeoutMs: Long): Event? =
    withTimeoutOrNull(timeoutMs) {
        suspendCancellableCoroutine<Event?> { cont ->
            val subId = "relaylist_${System.currentTimeMillis()}"
            // Written only by onEvent and read at EOSE, so it holds the newest match seen so far.
            var captured: Event? = null

            val handler = object : SubscriptionHandler {
                override fun onEvent(event: Event, afterEOSE: Boolean) {
                    // Only keep events from the target author for the requested kind
                    if (event.kind == kind && event.pubKey.equals(hexPubkey, ignoreCase = true)) {
                        // Keep the most recent event
                        val existing = captured
                        // Strictly greater: with createdAt 100 then 90, the 100 event stays, and a
                        // second event at 100 does not replace the first.
                        if (existing == null || event.createdAt > existing.createdAt) {
                            captured = event
                        }
                    }
                }

                override fun onError(error: RelayMessage.Error) {
                    client.closeSubscription(subId)
                    // The isActive check stops a late error from resuming after EOSE, timeout or
                    // cancellation has already finished the wait.
                    if (cont.isActive) {
                        // A relay error yields null instead of an exception, so callers get the
                        // same result as for no match.
                        cont.resume(null) { }
                    }
                }

                override fun onEOSE() {
                    client.closeSubscription(subId)
                    if (cont.isActive) {
                        // Resumes with whatever was captured, which is null if nothing matched.
                        cont.resume(captured) { }
                    }
                }
            }

            // The handler is registered before the request goes out, so any replies have a handler
            // to reach.
            client.registerSubscriptionHandler(subId, handler)

            cont.invokeOnCancellation {
                try {
                    // Failures while closing are swallowed so they do not escape the cancellation
                    // handler.
                    client.closeSubscription(subId)
                } catch (_: Throwable) {}
            }

            client.subscribeWithFilter(subId, Filter(authors = listOf(hexPubkey), kinds = listOf(kind)))
        }
    }
