/*
 * Loads the replies to one note and keeps `_threadState` current while they arrive. Each progress
 * callback from `relayInfoService.loadReplyEventsFor` writes the partial reply list into the
 * state. When the call returns, its result replaces that list and clears the loading flag. If
 * anything throws, the state instead records an error message.
 */
package tools.relay.relaytools.ui

import android.util.Log
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.loadReplyEventsFor
import unnamed.ViewHelpers

/**
 * Loads reply events for a note, updating the thread state's reply progress
 * as events arrive.
 */
internal suspend fun NoteDetailViewModel.loadReplyEventsLambda(
    currentNote: RelayNote
) {
    try {
        val currentNotes = threadReferencers()
        // The loading flag stays on while fewer events are loaded than the total reported. For
        // example, 3 of 5 loaded leaves it true, and 5 of 5 sets it false.
        val replyEvents = relayInfoService.loadReplyEventsFor(
            targetNoteId = currentNote.id,
            relayUrl = relayUrl,
            currentNotes = currentNotes,
            onProgressUpdate = lambda@{ events: List<RelayNote>, totalEvents: Int, loadedEvents: Int ->
                _threadState.value = _threadState.value.copy(
                    replyNotes = events,
                    isLoadingReplies = loadedEvents < totalEvents,
                    expectedReplyCount = totalEvents,
                    loadedReplyCount = loadedEvents
                )
            }
        )

        Log.d("NoteDetailViewModel", "🔄 Successfully loaded ${replyEvents.size} reply events")

        val replyDetails = replyEvents.map { "id=${it.id.take(8)}, content=${it.content.take(20)}" }
        Log.d("NoteDetailViewModel", "🔄 Reply details: $replyDetails")

        // Both counts are reset to the size of the returned list, so they always agree even if the
        // last progress total differed. This also clears any earlier error.
        val updatedState = _threadState.value.copy(
            replyNotes = replyEvents,
            isLoadingReplies = false,
            loadingError = null,
            expectedReplyCount = replyEvents.size,
            loadedReplyCount = replyEvents.size
        )

        _threadState.value = updatedState

        Log.d("NoteDetailViewModel", "🧵 Updated thread state: ${updatedState.parentNotes.size} parents, ${updatedState.replyNotes.size} replies, loading: ${updatedState.isLoadingReplies}")
        Log.d("NoteDetailViewModel", "🧵 Thread state value set - UI should update now")

        if (updatedState.replyNotes.isNotEmpty()) {
            val replyIds = updatedState.replyNotes.map { it.id.take(8) }
            Log.d("NoteDetailViewModel", "🧵 Reply IDs in thread state: $replyIds")
        }
    } catch (e: Exception) {
        ViewHelpers.logError("❌ Failed to load reply events: ", e.message, "NoteDetailViewModel", e)
        // Reply notes already pushed by progress callbacks stay in the state. Only the loading
        // flag and the error message change here.
        _threadState.value = _threadState.value.copy(
            isLoadingReplies = false,
            loadingError = "Failed to load reply events: ${e.message}"
        )
    }
}
