/*
 * Handles subscription callbacks for one cache relay and turns matching events into RelayNotes. A
 * found note is removed from remainingIds and added both to this relay's list and to foundById.
 * The whole map is then reported through onProgressUpdate. EOSE and errors only set the shared
 * flags eoseReceived, subscriptionClosed and authRequired, which other code reads.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import java.util.concurrent.atomic.AtomicBoolean
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote
import unnamed.MiscUtils

/**
 * Subscription handler for cache relays
 */
class CacheRelayHandler(
    private val remainingIds: MutableSet<String>,
    private val cacheRelayUrl: String,
    private val relayFoundNotes: MutableList<RelayNote>,
    private val foundById: MutableMap<String, RelayNote>,
    private val onProgressUpdate: ((List<RelayNote>, Int, Int) -> Unit)?,
    private val missingEventIds: List<String>,
    private val eoseReceived: kotlin.jvm.internal.Ref.BooleanRef,
    private val subscriptionClosed: kotlin.jvm.internal.Ref.BooleanRef,
    private val authRequired: AtomicBoolean
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        val kind = event.kind
        // Events of other kinds are ignored. So are events whose id is no longer in remainingIds,
        // including repeats of a note already found.
        if (kind in RelayInfoService.ACCEPTED_MISSING_NOTE_KINDS) {
            if (remainingIds.contains(event.id)) {
                Log.d(
                    "RelayInfoService",
                    "📦 ✅ Found missing note on $cacheRelayUrl: ${event.id?.take(8)}... (kind=${kind})"
                )
                // A null id or content becomes an empty string, and null tags become an empty
                // list.
                val relayNote = RelayNote(
                    event.id ?: "",
                    event.pubKey,
                    event.content ?: "",
                    event.createdAt,
                    event.tags?.map { it.toList() } ?: emptyList(),
                    null,
                    RelayNote.extractImageUrls(event.content ?: ""),
                    kind
                )
                relayFoundNotes.add(relayNote)
                remainingIds.remove(event.id)
                // Keep latest found note per id for live UI updates
                event.id?.let { foundById[it] = relayNote }
                // Live progress publish
                val foundNotes = foundById.values.toList()
                // The counts are the number of requested ids and the number found so far across
                // foundById. For example, 10 missing ids with 3 found reports (notes, 10, 3).
                onProgressUpdate?.invoke(foundNotes, missingEventIds.size, foundNotes.size)
            }
        }
    }

    override fun onEOSE() {
        MiscUtils.logDebug("📦 EOSE received from cache relay: ", cacheRelayUrl, "RelayInfoService")
        eoseReceived.element = true
    }

    override fun onError(error: tools.relay.relaytools.RelayMessage.Error) {
        Log.e("RelayInfoService", "📦 ❌ Cache relay error: ${error.message}")
        // Check for auth-required
        if (error.message.contains("auth-required", ignoreCase = true)) {
            Log.d("RelayInfoService", "📦 🔐 Subscription closed - auth required")
            subscriptionClosed.element = true
            authRequired.set(true)
        } else {
            subscriptionClosed.element = true
            eoseReceived.element = true
        }
    }
}
