/*
 * Accepts only kind 1 or 1111 events that carry an "e" or "E" tag naming targetNoteId, turns each
 * into a RelayNote and appends it to a list the caller owns unless a note with the same id is
 * already there. The author pubkey of each accepted reply goes into a shared set that
 * requestProfilesForReplies can pass on. The progress callback receives a copy of the list after
 * each new reply. Both EOSE and errors set the shared eoseReceived flag.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlin.jvm.internal.Ref

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

import unnamed.ErrorLogger

class ReplyEventsHandler(
    private val collectedReplies: MutableList<RelayNote>,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val onProgressUpdate: ((List<RelayNote>, Int, Int) -> Unit)?,
    private val targetNoteId: String,
    private val eoseReceived: Ref.BooleanRef
) : SubscriptionHandler {
    
    override fun onEOSE() {
        Log.d("RelayInfoService", "🔄 EOSE received for reply events subscription")
        eoseReceived.element = true
    }

    override fun onError(error: RelayMessage.Error) {
        ErrorLogger.logError("❌ Reply events subscription error: ", error.message, "RelayInfoService")
        // An error is treated like EOSE, so the flag still signals that the subscription has
        // finished.
        eoseReceived.element = true
    }
    
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Support both kind 1 (standard text notes) and kind 1111 (NIP-22 comments)
        if (event.kind != 1 && event.kind != 1111) {
            Log.v("RelayInfoService", "🔄 ⏭️ Ignoring non-text event: kind=${event.kind}")
            return
        }
        
        // Check if this event references our target note in its tags
        val tags = event.tags
        
        val referencesTarget = tags != null && tags.any { tag ->
            tag.size > 1 && 
            (tag[0] == "e" || tag[0] == "E") && 
            tag[1] == targetNoteId
        }
        
        if (!referencesTarget) {
            Log.v("RelayInfoService", "🔄 ⏭️ Ignoring event that doesn't reference target: ${event.id?.take(8)}...")
            return
        }
        
        Log.d("RelayInfoService", "🔄 ✅ Received reply event (kind=${event.kind}): " + event.id?.take(8) + "... from " + event.pubKey.take(8) + "...")
        // A null id becomes an empty string, so two events without ids share the id "" and the
        // second is rejected by the duplicate check.
        val reply = RelayNote(
            id = event.id ?: "",
            pubkey = event.pubKey,
            content = event.content ?: "",
            createdAt = event.createdAt,
            tags = event.tags?.map { it.toList() } ?: emptyList(),
            null,
            imageUrls = RelayNote.extractImageUrls(event.content ?: ""),
            kind = event.kind
        )
        
        // Avoid duplicates
        if (collectedReplies.any { it.id == reply.id }) {
            // A repeated id returns before the pubkey and progress steps, so the callback fires
            // once for each distinct reply. The check scans the whole list each time.
            return
        }
        
        collectedReplies.add(reply)
        // Both counts passed to the callback equal the list size. For example, the third reply
        // produces a callback of (a copy of 3 notes, 3, 3).
        Log.d("RelayInfoService", "🔄 Added reply note: ${reply.id.take(8)}... (${collectedReplies.size} total)")
        
        // Track pubkeys for profile fetching
        if (event.pubKey !in newPubkeysForProfiles) {
            newPubkeysForProfiles.add(event.pubKey)
        }
        
        // Update progress; the reply count is reported for both parameters
        onProgressUpdate?.invoke(collectedReplies.toList(), collectedReplies.size, collectedReplies.size)
    }
}
