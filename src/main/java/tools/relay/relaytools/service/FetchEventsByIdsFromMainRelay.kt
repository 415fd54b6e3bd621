/*
 * Looks up a batch of event IDs on one relay with a single subscription and turns the matching
 * events into RelayNote objects. The IDs are first trimmed, filtered and deduplicated. A local
 * handler then adds matches to a list under a lock, and a CompletableDeferred ends the wait on
 * EOSE or on a relay error. The caller waits at most timeoutMs, unsubscribes, takes a snapshot of
 * the list and starts a profile fetch for the authors on serviceScope without waiting for it. Any
 * exception along the way yields an empty list.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

/**
 * Resolve events by ID against [relayUrl] (the main app relay) in a single REQ. Returns the
 * RelayNotes for the IDs that were found (kinds 1/11/1111). [timeoutMs] bounds the WebSocket wait.
 */
suspend fun RelayInfoService.fetchEventsByIdsFromMainRelay(
    eventIds: Collection<String>,
    relayUrl: String,
    search: String?,
    timeoutMs: Long,
): List<RelayNote> {
    // For example, [" a ", "a", "", "naddr:x"] becomes ["a"]; if nothing survives, no client is
    // created and no request is sent.
    val requested = eventIds.asSequence().map { it.trim() }.filter { it.isNotBlank() && !it.contains("naddr:") }.distinct().toList()
    if (requested.isEmpty()) return emptyList()
    return try {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val client = connectionManager.getOrCreateClient(relayUrl, scope, authService?.authManager)
        val subId = "main_byid_" + System.currentTimeMillis() + "_" + requested.size
        val out = mutableListOf<RelayNote>()
        val eose = CompletableDeferred<Unit>()
        val handler = object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) {
                val eid = event.id ?: return
                // Events whose ID was not requested are dropped; requested is a List, so this
                // check scans it linearly.
                if (eid !in requested) return
                val note = RelayNote(
                    id = eid,
                    pubkey = event.pubKey ?: "",
                    content = event.content ?: "",
                    createdAt = event.createdAt,
                    tags = event.tags?.map { it.toList() } ?: emptyList(),
                    authorProfile = null,
                    imageUrls = RelayNote.extractImageUrls(event.content ?: ""),
                    kind = event.kind,
                )
                // Uses the same lock as the snapshot below, so the handler thread and the
                // suspended caller never touch the list at the same time.
                synchronized(out) { out += note }
            }
            // The completion check makes repeated EOSE messages harmless.
            override fun onEOSE() { if (!eose.isCompleted) eose.complete(Unit) }
            override fun onError(error: RelayMessage.Error) {
                Log.v("RelayInfoService", "📝 main-relay by-id batch error on $relayUrl: ${error.message}")
                // An error ends the wait early in the same way as EOSE, so the caller returns
                // whatever arrived before it.
                if (!eose.isCompleted) eose.complete(Unit)
            }
        }
        // The limit equals the number of distinct IDs, and IDs whose events are of other kinds are
        // never returned.
        val filter = Filter(
            ids = requested,
            kinds = listOf(1, 11, 1111),
            limit = requested.size,
            search = search,
        )
        // The handler is registered before the REQ is sent, so events that arrive immediately
        // after subscribing already have a receiver.
        client.registerSubscriptionHandler(subId, handler)
        client.subscribeWithFilter(subId, filter)
        // The timeout result is ignored, so a timeout and EOSE both continue down the same path
        // with whatever has been collected.
        withTimeoutOrNull(timeoutMs) { eose.await() }
        try {
            // Unsubscribe failures are swallowed, so events already found are still returned.
            subscriptionManager.unsubscribe(relayUrl, client, subId)
        } catch (_: Exception) {
        }
        // Snapshot, since late events may still be added by the handler.
        val found = synchronized(out) { out.toList() }
        if (found.isNotEmpty()) {
            Log.d("RelayInfoService", "📝 main-relay by-id batch: resolved ${found.size}/${requested.size} on $relayUrl")
            val pubkeys = found.map { it.pubkey }.filter { it.isNotBlank() }.distinct()
            // The profile fetch is fire-and-forget, so the returned notes still have a null
            // authorProfile.
            if (pubkeys.isNotEmpty()) serviceScope.launch { fetchProfilesFor(pubkeys) }
        }
        found
    } catch (e: Exception) {
        Log.w("RelayInfoService", "📝 main-relay by-id batch failed on $relayUrl: ${e.message}")
        emptyList()
    }
}
