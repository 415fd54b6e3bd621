/*
 * Loads a thread's parent notes from the relay into the view model's thread state, publishing
 * progress as notes arrive and then writing the final list. The thread's current notes from
 * threadReferencers are handed to the loader with the requested IDs. Parent IDs still missing
 * afterward go to loadMissingNotesFromCacheRelays when at least one auto-load setting is on. Any
 * exception clears the loading flag and records an error message.
 */
package tools.relay.relaytools.ui

import android.util.Log
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.loadParentEvents
import unnamed.ViewHelpers

// Loads the parent notes of a thread and updates the thread state
internal suspend fun NoteDetailViewModel.loadParentEventsFromRelay(parentEventIds: List<String>) {
    try {
        // The progress callback keeps isLoadingParents true while loaded < total, so it stays true
        // at 2 of 3 and clears at 3 of 3.
        val currentNotes = threadReferencers()
        
        // Load parent notes, reporting progress into the thread state
        val parentNotes = relayInfoService.loadParentEvents(
            relayUrl,
            parentEventIds,
            currentNotes,
            { notes: List<RelayNote>, total: Int, loaded: Int ->
                _threadState.value = _threadState.value.copy(
                    parentNotes = notes,
                    isLoadingParents = loaded < total,
                    expectedParentCount = total,
                    loadedParentCount = loaded
                )
            }
        )
        // The final update sets both counts to the returned size, so they match even when fewer
        // notes come back than the callback's total.
        Log.d("NoteDetailViewModel", "🔗 Successfully loaded ${parentNotes.size} parent events")
        
        if (parentNotes.isNotEmpty()) {
            Log.d("NoteDetailViewModel", "🔗 Loaded parent IDs (FULL):")
            parentNotes.forEachIndexed { index, note ->
                Log.d("NoteDetailViewModel", "🔗   [$index] ${note.id}")
            }
        } else {
            Log.d("NoteDetailViewModel", "🔗 No parent notes returned - checking if IDs were found but filtered out")
        }
        
        // Update thread state with parent notes
        _threadState.value = _threadState.value.copy(
            parentNotes = parentNotes,
            isLoadingParents = false,
            loadingError = null,
            expectedParentCount = parentNotes.size,
            loadedParentCount = parentNotes.size
        )
        Log.d("NoteDetailViewModel", "🧵 Updated thread state with parents: ${parentNotes.size} parents, ${_threadState.value.replyNotes.size} replies")
        
        // Auto-load missing parents if enabled
        val missingParentIds = parentEventIds.filter { parentId ->
            !parentNotes.any { it.id == parentId }
        }
        
        // All three settings are read even when nothing is missing, and any one of them being true
        // enables the retry.
        val autoLoadFromCache = relayInfoService.getAutoLoadFromCacheRelay()
        val autoLoadFromOutbox = relayInfoService.getAutoLoadFromOutboxRelay()
        val autoLoadFromRelayHints = relayInfoService.getAutoLoadFromRelayHints()
        
        // For example, if parents A, B and C are requested and only A is returned, then B and C
        // are retried.
        if (missingParentIds.isNotEmpty() && (autoLoadFromCache || autoLoadFromOutbox || autoLoadFromRelayHints)) {
            Log.d("NoteDetailViewModel", "🔄 Auto-loading ${missingParentIds.size} missing parents (cache=$autoLoadFromCache, outbox=$autoLoadFromOutbox, hints=$autoLoadFromRelayHints)")
            loadMissingNotesFromCacheRelays(missingParentIds, true)
        }
    } catch (e: Exception) {
        ViewHelpers.logError("❌ Failed to load parent events: ", e.message, "NoteDetailViewModel", e)
        // Only the flag and the error change here, so the progress counts keep the values the last
        // callback set.
        _threadState.value = _threadState.value.copy(
            isLoadingParents = false,
            loadingError = "Failed to load parent events: ${e.message}"
        )
    }
}
