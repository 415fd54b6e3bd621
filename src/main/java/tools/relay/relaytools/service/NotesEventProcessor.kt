/*
 * Turns each kind 1 event into a RelayNote and stages it in the shared background collection,
 * keyed by note id. When no profile is cached for the author, it queues the author for a profile
 * fetch. It then updates the per-relay latest timestamp and the unread counter for this kind. Any
 * exception is logged and returned as an Error result instead of being thrown.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.RelayNote

/**
 * Processor for kind 1 (text notes)
 */
class NotesEventProcessor : EventProcessor {
    override val kind = 1
    
    companion object {}
    
    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        try {
            // Track the author for profile fetching
            val authorPubkey = event.pubKey
            // With a null profileService, hasProfile is false, so every non-blank author gets
            // queued.
            val hasProfile = context.profileService?.getProfile(authorPubkey) != null
            if (!authorPubkey.isBlank() && !hasProfile) {
                context.pendingProfilePubkeys.add(authorPubkey)
            }
            
            // Parse the kind1 note
            val content = event.content ?: ""
            // A null id or content becomes an empty string, and null tags become an empty list.
            // The profile is looked up again and may be null.
            val post = RelayNote(
                event.id ?: "",
                authorPubkey,
                content,
                event.createdAt,
                event.tags?.map { it.toList() } ?: emptyList(),
                context.profileService?.getProfile(authorPubkey),
                RelayNote.extractImageUrls(content)
            )
            
            // Add to background collection, keyed by note id
            context.notesCollection.addToBackground(post) { it.id }
            
            // Update latest timestamp for subscription management
            context.timestampTracker.updateLatest(relayUrl, kind, post.createdAt)
            
            // Increment unread counter
            context.unreadCounter.incrementIfNewer(relayUrl, kind, post.createdAt)
            
            Log.v("NotesEventProcessor", "\uD83D\uDCDD Collected note from ${post.authorShort}")
            
            return ProcessingResult.Success()
        } catch (e: Exception) {
            Log.w("NotesEventProcessor", "Failed to parse note: ${e.message}")
            // The same message goes to the log and to the returned Error.
            return ProcessingResult.Error("Failed to parse note: ${e.message}")
        }
    }
}
