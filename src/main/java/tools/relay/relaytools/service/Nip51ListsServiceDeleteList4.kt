package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.data.isNip51SetKind

/** Result of a per-relay deletion publish — `accepted` true means the relay accepted it, `benign` marks a failure with nothing to delete. */

class Nip51ListsServiceDeleteList4(
    private val list: Nip51List,
    private val service: Nip51ListsService,
    private val onError: (String) -> Unit,
    /** The relay the list was loaded from — fallback target when there are no NIP-65 write relays. */
    private val relayUrl: String,
    /** Extra fallback targets used when there are no NIP-65 write relays. */
    private val fallbackTargets: List<String>,
    private val onSuccess: (String) -> Unit
) {
    /**
     * Delete a NIP-51 list (kind 5 event) from user's relays
     */
    suspend fun deleteFrom(scope: CoroutineScope) {
        try {
            val listName = list.getDisplayName()
            val listKind = list.kind
            val listId = list.id
            Log.d("Nip51ListsService", "🗑️ Deleting list: $listName (kind=$listKind, id=$listId)")

            if (service.amberSignerManager == null) {
                Log.e("Nip51ListsService", "❌ Cannot delete list: Amber signer not available")
                onError("Amber signer not available")
                return
            }

            val deleteTags = mutableListOf<List<String>>()
            // The "k" tag is always added, so the check below must look only for "e" or "a" rather
            // than at whether the tag list is empty.
            deleteTags.add(listOf("k", list.kind.toString()))  // Always include kind tag

            if (list.id.isNotBlank()) {
                deleteTags.add(listOf("e", list.id))
                Log.d("Nip51ListsService", "🏷️ Using 'e' tag for deletion: ${list.id}")
            }

            // For set kinds, also include the 'a' tag coordinate.
            val dTag = list.dTag
            // The "a" coordinate is kind:pubkey:dTag, e.g. "30000:<pubkey>:friends", and lets
            // relays drop every version of an addressable set, not just this event id.
            if (isNip51SetKind(list.kind) && dTag != null) {
                val coordinate = "${list.kind}:${list.pubkey}:$dTag"
                deleteTags.add(listOf("a", coordinate))
                Log.d("Nip51ListsService", "🏷️ Also using 'a' tag for set deletion: $coordinate")
            }

            // We need a target to delete. Bail out only if BOTH e and a are missing.
            val hasTarget = deleteTags.any { it[0] == "e" || it[0] == "a" }
            // A blank id with no usable coordinate leaves only the "k" tag, which names no event
            // to delete.
            if (!hasTarget) {
                Log.e("Nip51ListsService", "❌ Cannot delete list: no event id and no addressable coordinate")
                onError("Cannot delete: this list has no event id. Sync first, then retry.")
                return
            }

            // Nostr timestamps are in seconds, so milliseconds are divided by 1000.
            val timestamp = System.currentTimeMillis() / 1000

            // Id, pubkey and signature are left empty here because the signer fills them in.
            val unsigned = Event(
                "",
                "",
                timestamp,
                5,  // KIND_DELETION
                deleteTags.map { it.toTypedArray() }.toTypedArray(),
                "List deleted via RelayTools",
                ""
            )

            // The helper is preferred when present; otherwise the manager, checked non-null above,
            // signs directly.
            val signedEvent = if (service.amberSigningHelper != null) {
                service.amberSigningHelper!!.signEventWithFallback(unsigned)
            } else {
                service.amberSignerManager!!.signEvent(unsigned, true)
            }

            if (signedEvent == null) {
                Log.e("Nip51ListsService", "❌ Failed to sign deletion event")
                onError("Failed to sign deletion event - signing was cancelled or failed")
                return
            }

            Log.d("Nip51ListsService", "✅ Deletion event signed: ${signedEvent.id.take(16)}...")

            // Publish to the author's outbox (NIP-65 write relays).
            val userRelays = service.ensureUserRelayListLoaded(signedEvent.pubKey)
            // Without NIP-65 write relays, fall back to the relay we loaded from and then the fallback targets.
            val nip65Write = userRelays?.writeRelays ?: emptyList()
            // NIP-65 write relays take priority; the loaded relay and fallback targets are used
            // only when that list is empty. Blank and non-websocket URLs are dropped, and
            // duplicates collapse so a relay is not published to twice.
            val outbox = (if (nip65Write.isNotEmpty()) nip65Write else listOf(relayUrl) + fallbackTargets)
                .filter { it.isNotBlank() && (it.startsWith("wss://") || it.startsWith("ws://")) }
                .distinct()

            if (outbox.isEmpty()) {
                Log.w("Nip51ListsService", "❌ No deletion targets (no NIP-65 outbox, no current relay, no fallback)")
                onError("No relay to publish to. Select a relay or add one to your NIP-65 list.")
                return
            }

            val usedFallback = nip65Write.isEmpty()
            Log.i("Nip51ListsService", "📤 Broadcasting deletion of ${list.getDisplayName()} (kind=${list.kind}) to ${outbox.size} outbox relay(s)" + (if (usedFallback) " (NIP-65 unknown — falling back to current relay / set members)" else "") + ":")
            outbox.forEachIndexed { i, url -> Log.i("Nip51ListsService", "   ${i + 1}. $url") }

            // Each relay is published to concurrently, and every relay's exception is caught
            // inside its own coroutine, so one failing relay cannot cancel the others before
            // awaitAll returns.
            val results = outbox.map { url ->
                scope.async {
                    try {
                        val error = service.submitListToRelaySilent(url, signedEvent)
                        // Any non-throwing return counts as accepted; a non-blank reply other than
                        // "ok" is only logged.
                        Log.i("Nip51ListsService", "   ✅ $url accepted deletion" + (if (error.isNotBlank() && error != "ok") " ($error)" else ""))
                        DeleteOutcome(accepted = true, benign = false)
                    } catch (e: Exception) {
                        val msg = e.message ?: "unknown error"
                        // Failures that mean there was nothing to delete count as benign.
                        val benign = service.isBenignDeleteFailure(msg)
                        if (benign) Log.i("Nip51ListsService", "   ➖ $url: $msg (benign — nothing to do)")
                        else Log.w("Nip51ListsService", "   ❌ $url failed: $msg")
                        DeleteOutcome(accepted = false, benign = benign)
                    }
                }
            }.awaitAll()

            val accepted = results.count { it.accepted }
            val benignCount = results.count { !it.accepted && it.benign }
            val realFailures = results.count { !it.accepted && !it.benign }
            Log.i("Nip51ListsService", "📊 Deletion broadcast: $accepted accepted, $benignCount nothing-to-delete, $realFailures failed")

            // Remove from the local cache regardless of the outcome.
            synchronized(service.listsCache) {
                // The cache entry is removed even when every relay failed, so the list disappears
                // locally either way; entries match by id, so a blank id removes every cached
                // entry with a blank id.
                service.listsCache[list.pubkey]?.let { lists -> service.listsCache[list.pubkey] = lists.filterNot { it.id == list.id } }
            }

            // Success means at least one relay accepted, or every failure was benign; e.g. 0
            // accepted, 2 benign, 0 failed still reports success.
            if (accepted > 0 || (realFailures == 0 && benignCount > 0)) {
                val extra = buildString {
                    if (benignCount > 0) append(" • $benignCount had nothing to delete")
                    if (realFailures > 0) append(" • $realFailures failed")
                }
                onSuccess("List deleted from $accepted relay(s)$extra")
            } else {
                onError("Failed to delete from any relay")
            }
        } catch (e: Exception) {
            // This catches errors from signing or loading relays, and reports them through onError
            // instead of letting them escape.
            Log.e("Nip51ListsService", "❌ Error deleting list: ${e.message}", e)
            onError("Error deleting list: ${e.message}")
        }
    }
}
