/*
 * Turns one relay subscription's callbacks into a single answer on a shared CompletableDeferred.
 * The first event received becomes a RelayNote, and an error or end-of-stored-events with nothing
 * received completes it with null. The author's profile request is launched in the service scope,
 * so the callback does not wait on it.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.RelayNote

import unnamed.MiscUtils

class QuotedNoteHandler(private val service: RelayInfoService, private val result: CompletableDeferred<RelayNote?>, private val eventId: String) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        Log.d("RelayInfoService", "📝 Received quoted note: ${event.id?.take(8)}")
        // Build the note directly from the event fields
        val note = RelayNote(
            id = event.id ?: "",
            pubkey = event.pubKey ?: "",
            content = event.content ?: "",
            createdAt = event.createdAt,
            tags = event.tags?.map { it.toList() } ?: emptyList(),
            authorProfile = null,
            imageUrls = RelayNote.extractImageUrls(event.content ?: ""),
            kind = event.kind,
        )
        // The request is fire-and-forget: the note is handed over with authorProfile null whether
        // or not this finishes.
        service.serviceScope.launch {
            service.fileService?.requestProfiles(listOf(note.pubkey))
        }

        // complete has no effect once the deferred is done, so a later event or another relay
        // cannot replace the first note.
        result.complete(note)
    }

    override fun onError(error: RelayMessage.Error) {
        Log.e("RelayInfoService", "📝 Error fetching quoted note: $error")
        // An error after a note arrived keeps that note; otherwise waiters get null instead of
        // waiting forever.
        if (!result.isCompleted) {
            result.complete(null)
        }
    }

    override fun onEOSE() {
        MiscUtils.logDebug("📝 EOSE for quoted note ", eventId.take(8), "RelayInfoService")
        // EOSE with no earlier event means this relay returned nothing for the id, so null ends
        // the wait.
        if (!result.isCompleted) {
            result.complete(null)
        }
    }
}
