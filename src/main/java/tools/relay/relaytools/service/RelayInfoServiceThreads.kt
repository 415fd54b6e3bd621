/*
 * Loads notes from a single relay with a short-lived client per request, and wraps profile and
 * relay-list lookups in fileService. In fetchThreadNotes the handler is registered before
 * subscribing, and the wait ends on EOSE, an error or the timeout. Afterwards the finally block
 * always removes the activeThreadLoads entry and disconnects the client, including on
 * cancellation.
 */
package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList

/**
 * Notes matching [filter] on one relay, on a connection of their own that [subscriptionKey] can
 * close through [RelayInfoService.cancelParentLoading]. Each new note is handed to [onBatch] as it
 * arrives; the whole list is returned after EOSE or the timeout.
 */
internal suspend fun RelayInfoService.fetchThreadNotes(
    relayUrl: String,
    filter: Filter,
    subscriptionKey: String?,
    timeoutMs: Long,
    onBatch: (List<RelayNote>) -> Unit
): List<RelayNote> {
    val client = QuartzRelayClient(serviceScope).also { it.connect(relayUrl) }
    // Synchronized because onEvent may run on another thread than the awaiting coroutine; the list
    // also serves for dedup by id.
    val found = java.util.Collections.synchronizedList(mutableListOf<RelayNote>())
    val done = CompletableDeferred<Unit>()
    val subscriptionId = "thread_${System.nanoTime()}"
    // Registering under subscriptionKey lets cancelParentLoading find this client and
    // subscription.
    subscriptionKey?.let { activeThreadLoads[it] = RelayInfoService.ActiveThreadLoad(relayUrl, client, subscriptionId) }
    client.registerSubscriptionHandler(subscriptionId, object : SubscriptionHandler {
        override fun onEvent(event: Event, afterEOSE: Boolean) {
            // A repeated event id is ignored; only the first copy is converted, stored and passed
            // to onBatch, one note per call.
            if (found.none { it.id == event.id }) {
                val note = eventToRelayNote(event)
                found.add(note)
                onBatch(listOf(note))
            }
        }
        override fun onEOSE() { done.complete(Unit) }
        // An error ends the wait the same way EOSE does, keeping whatever arrived before it.
        override fun onError(error: RelayMessage.Error) { done.complete(Unit) }
    })
    client.subscribeWithFilter(subscriptionId, filter)
    try {
        // A timeout yields null here and is not an error; the notes received so far are still
        // returned.
        withTimeoutOrNull(timeoutMs) { done.await() }
    } finally {
        subscriptionKey?.let { activeThreadLoads.remove(it) }
        client.disconnect()
    }
    // The result is oldest first, whatever order the relay sent the notes in.
    return found.sortedBy { it.createdAt }
}

/** Events of [kind] that tag [eventId] with `e` (reactions, zap receipts ...). */
suspend fun RelayInfoService.fetchEventsTagging(relayUrl: String, eventId: String, kind: Int): List<RelayNote> =
    fetchThreadNotes(relayUrl, Filter(kinds = listOf(kind), tags = mapOf("e" to listOf(eventId))), null, 10_000L) { }

/** Profiles of [pubkeys] that are not held yet, fetched from the profile relays. */
suspend fun RelayInfoService.requestProfilesIfNeeded(pubkeys: List<String>) = fetchAuthorProfiles(pubkeys.distinct())

/**
 * Returns only what fileService already holds; nothing is fetched here.
 */
fun RelayInfoService.getUserProfile(pubkey: String): UserProfile? = fileService?.getProfile(pubkey)

/** The NIP-65 list of [hexPubkey], from the store or else from the profile relays. */
suspend fun RelayInfoService.ensureUserRelayListLoaded(hexPubkey: String): UserRelayList? = fileService?.getRelayList(hexPubkey)

/** The NIP-65 lists of [pubkeys], fetched where they are not held; returns those found. */
suspend fun RelayInfoService.requestMissingRelayLists(pubkeys: List<String>): Map<String, UserRelayList> =
    pubkeys.distinct().mapNotNull { pubkey -> ensureUserRelayListLoaded(pubkey)?.let { pubkey to it } }.toMap()

/**
 * Runs the same lookups as requestMissingRelayLists and discards the found lists.
 */
suspend fun RelayInfoService.requestMissingRelayListsIfNeeded(pubkeys: List<String>) {
    requestMissingRelayLists(pubkeys)
}

fun RelayInfoService.getRelayImageSettings(relayUrl: String): RelayImageSettings = getImageSettings(relayUrl)

