/*
 * Suspends until a relay either ends its stored events or reports an error, leaving the newest
 * matching event in the caller's reference. The handler is registered and the cancellation hook is
 * set before the subscription is sent. Each of the three exit paths closes the subscription.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.suspendCancellableCoroutine

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

/**
 * Keeps the newest kind-10063 event of [pubkey] matching [filter] from [client] in [newest],
 * resuming on EOSE or on a relay error.
 */
internal suspend fun awaitBlossomServerListEvents(
    client: QuartzRelayClient,
    subId: String,
    filter: Filter,
    pubkey: String,
    newest: Ref.ObjectRef<Event?>
) {
    suspendCancellableCoroutine<Unit> { cont ->
        client.registerSubscriptionHandler(subId, object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) {
                if (event.kind == 10063 && event.pubKey == pubkey) {
                    // A newer event must have a strictly larger createdAt: one at 500 replaces a
                    // kept 400, but another at 500 does not, and when nothing is kept an event at
                    // 0 is never stored.
                    if (event.createdAt > (newest.element?.createdAt ?: 0L)) {
                        newest.element = event
                    }
                }
            }

            override fun onEOSE() {
                // The close is wrapped so that a failing close cannot stop the resume.
                runCatching { client.closeSubscription(subId) }
                // The isActive check stops a repeat signal, or a cancelled coroutine, from being
                // resumed twice.
                if (cont.isActive) cont.resume(Unit) {}
            }

            override fun onError(error: RelayMessage.Error) {
                runCatching { client.closeSubscription(subId) }
                if (cont.isActive) cont.resume(Unit) {}
            }
        })

        // Cancellation closes the subscription too.
        cont.invokeOnCancellation {
            runCatching { client.closeSubscription(subId) }
        }

        client.subscribeWithFilter(subId, filter)
    }
}
