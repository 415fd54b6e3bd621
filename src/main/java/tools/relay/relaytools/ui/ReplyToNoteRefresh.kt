package tools.relay.relaytools.ui

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.RelayNote

/**
 * Builds a local note from the signed event so the reply shows before any relay echoes it back;
 * the relay reload after the delay replaces it.
 */
internal suspend fun NoteDetailViewModel.replyToNoteRefresh(
    signedEvent: Event,
    mentionedPubkeys: List<String>
) {
    val newReplyNote = RelayNote(
        id = signedEvent.id,
        pubkey = signedEvent.pubKey,
        content = signedEvent.content,
        createdAt = signedEvent.createdAt,
        tags = signedEvent.tags?.map { it.toList() } ?: emptyList(),
        authorProfile = getUserProfile(signedEvent.pubKey),
        imageUrls = RelayNote.extractImageUrls(signedEvent.content),
        kind = signedEvent.kind
    )

    // OPTIMISTIC UPDATE: Immediately add the new reply to the thread
    val currentThreadState = _threadState.value
    // Checks by event id so a reply already in the list, for example one that arrived from a relay
    // first, is not added twice.
    val updatedReplyNotes = if (currentThreadState.replyNotes.any { it.id == newReplyNote.id }) {
        // Already has this reply
        currentThreadState.replyNotes
    } else {
        // Add new reply to the end of the list
        currentThreadState.replyNotes + newReplyNote
    }

    // Both counts are set to the local list size, so until the reload they cover only replies held
    // in memory.
    _threadState.value = currentThreadState.copy(
        replyNotes = updatedReplyNotes,
        loadedReplyCount = updatedReplyNotes.size,
        expectedReplyCount = updatedReplyNotes.size
    )

    Log.d("NoteDetailViewModel", "✅ Optimistic update: Added reply to thread immediately (${updatedReplyNotes.size} total replies)")

    // Request profiles for any mentioned users in the reply
    if (mentionedPubkeys.isNotEmpty()) {
        Log.d("NoteDetailViewModel", "🔄 Refreshing profiles for ${mentionedPubkeys.size} mentioned users after reply")
        // Mentioned users may have no cached profile yet; requesting them lets their names show in
        // the new reply.
        requestProfiles(mentionedPubkeys)
    }

    // Refresh replies from relay after a brief delay for source of truth
    kotlinx.coroutines.delay(2000)
    // Runs after a 2000 ms wait to give relays time to store the reply before the thread is read
    // back from them.
    loadReplyEvents()
}
