package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Nip51List

/**
 * Fetch lists from a single relay
 *
 * @param client The relay client to query
 * @param hexPubkey The hex pubkey to fetch lists for (must be hex, not npub)
 * @param kinds The list of NIP-51 list kinds to fetch
 * @return The lists parsed from the received events
 */
internal suspend fun Nip51ListsService.fetchListsFromSingleRelay(client: QuartzRelayClient, hexPubkey: String, kinds: List<Int>): List<Nip51List> {
    val fetchedLists = mutableListOf<Nip51List>()

    // The scope makes this call wait until EOSE or an error before returning the gathered lists.
    coroutineScope {
        // The id is built from the clock, so two calls in the same millisecond on one client share
        // an id and their handlers clash.
        val subId = "lists_${System.currentTimeMillis()}"

        // Build filter for NIP-51 lists
        val filter = Filter(
            authors = listOf(hexPubkey),
            kinds = kinds
        )

        // Nothing here bounds the wait, so a relay that never sends EOSE or an error keeps this
        // call suspended until it is cancelled.
        suspendCancellableCoroutine<Unit> { cont ->
            client.registerSubscriptionHandler(subId, object : SubscriptionHandler {
                override fun onEvent(event: Event, afterEOSE: Boolean) {
                    Log.d("Nip51ListsService", "📋 Received list event: kind=${event.kind}, id=${event.id}")
                    // Events that do not parse into a list are dropped without error.
                    val list = parseEventToList(event)
                    if (list != null) {
                        // Events may arrive on another thread, so additions are guarded by the
                        // list's own lock.
                        synchronized(fetchedLists) {
                            fetchedLists.add(list)
                        }
                    }
                }

                override fun onError(error: RelayMessage.Error) {
                    Log.e("Nip51ListsService", "❌ Error fetching lists: ${error.message}")
                    // The subscription is closed before resuming so no further events are
                    // collected after an error.
                    client.closeSubscription(subId)
                    if (cont.isActive) {
                        // A relay error fails this call; the caller turns that into an empty
                        // result for the relay.
                        cont.resumeWithException(Exception(error.message))
                    }
                }

                override fun onEOSE() {
                    Log.d("Nip51ListsService", "📋 EOSE received, fetched ${fetchedLists.size} lists")
                    client.closeSubscription(subId)
                    if (cont.isActive) {
                        cont.resume(Unit) { }
                    }
                }
            })

            // Cancelling the caller also closes the subscription on the relay.
            cont.invokeOnCancellation {
                client.closeSubscription(subId)
            }

            // The handler is registered before subscribing so no early event or EOSE is missed.
            client.subscribeWithFilter(subId, filter)
        }
    }

    return fetchedLists
}
