/*
 * Turns relay subscription events of kind 1 or 1111 into RelayNote objects and appends them to a
 * list the caller owns. Each author's pubkey is added to a shared set, and the progress callback
 * is called after every accepted note. Both EOSE and an error set the shared eoseReceived flag, so
 * either one marks the subscription as finished. The expected total in progress reports is always
 * the size of missingEventIds.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlin.jvm.internal.Ref

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

import unnamed.ErrorLogger

class ParentEventsHandler(
    private val collectedNotes: MutableList<RelayNote>,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val onProgressUpdate: ((List<RelayNote>, Int, Int) -> Unit)?,
    private val missingEventIds: List<String>,
    private val eoseReceived: Ref.BooleanRef
) : SubscriptionHandler {
    
    override fun onEOSE() {
        Log.d("RelayInfoService", "🔗 EOSE received for parent events subscription")
        eoseReceived.element = true
    }

    override fun onError(error: RelayMessage.Error) {
        ErrorLogger.logError("❌ Parent events subscription error: ", error.message, "RelayInfoService")
        // An error flips the same flag as EOSE, so a failed subscription still counts as finished.
        eoseReceived.element = true
    }
    
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Support both kind 1 (standard text notes) and kind 1111 (NIP-22 comments)
        if (event.kind != 1 && event.kind != 1111) {
            Log.v("RelayInfoService", "🔗 ⏭️ Ignoring non-text event: kind=${event.kind}")
            return
        }
        
        Log.d("RelayInfoService", "🔗 ✅ Received parent event (kind=${event.kind}): " + event.id.take(8) + "... from " + event.pubKey.take(8) + "...")
        // A null id or content becomes an empty string, and the image URLs are taken from that
        // same content; the unnamed null argument fills the sixth constructor parameter.
        val note = RelayNote(
            id = event.id ?: "",
            pubkey = event.pubKey,
            content = event.content ?: "",
            createdAt = event.createdAt,
            tags = event.tags?.map { it.toList() } ?: emptyList(),
            null,
            imageUrls = RelayNote.extractImageUrls(event.content ?: ""),
            kind = event.kind
        )
        
        // Nothing checks for duplicates here, so an event that arrives twice is stored twice. For
        // example, with 3 missing ids, the second stored note produces a callback of (a copy of 2
        // notes, 3, 2).
        collectedNotes.add(note)
        
        // Track pubkeys for profile fetching
        if (event.pubKey !in newPubkeysForProfiles) {
            newPubkeysForProfiles.add(event.pubKey)
        }
        
        // Update progress
        onProgressUpdate?.invoke(collectedNotes.toList(), missingEventIds.size, collectedNotes.size)
    }
}
