/*
 * Parses a freshly signed event and puts it at the head of the shown profile's notes, recording it
 * in pendingOwnNotes by id. A note whose id is already in the feed is not added twice, and with no
 * profile loaded it is only recorded. Any failure while parsing or building is logged as a warning
 * and swallowed.
 */
package tools.relay.relaytools.ui

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.RelayNote
import unnamed.ViewHelpers

internal fun RelayProfileViewModel.insertOptimisticNote(eventJson: String, relayUrl: String) {
    try {
        val event = Event.fromJson(eventJson)
        val note = RelayNote(
            id = event.id,
            pubkey = event.pubKey,
            content = event.content,
            createdAt = event.createdAt,
            tags = event.tags?.map { it.toList() } ?: emptyList(),
            authorProfile = getUserProfile(event.pubKey),
            imageUrls = RelayNote.extractImageUrls(event.content),
            kind = event.kind
        )
        pendingOwnNotes[note.id] = note
        val currentProfile = _uiState.value.profile
        if (currentProfile != null) {
            val alreadyContains = currentProfile.notes.any { it.id == note.id }
            if (!alreadyContains) {
                val updated = currentProfile.copy(notes = listOf(note) + currentProfile.notes)
                _uiState.value = _uiState.value.copy(profile = updated)
                Log.d("RelayProfileViewModel", "📝 ✅ Optimistically inserted own note ${note.id.take(8)} into feed")
            }
        }
        relayInfoService.refresh(relayUrl, 1)
    } catch (e: Exception) {
        ViewHelpers.logWarn("📝 Optimistic note insert failed: ", e.message, "RelayProfileViewModel")
    }
}
