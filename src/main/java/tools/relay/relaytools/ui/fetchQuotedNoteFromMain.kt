package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import tools.relay.relaytools.ui.components.QuotedNoteFetchState

// Coroutine body that asks the main source for the quoted note, but only if no fetch was attempted yet
fun fetchQuotedNoteFromMain(
    onFetchQuotedNoteFromMain: ((String) -> Unit)?,
    eventId: String,
    localFetchState: MutableState<QuotedNoteFetchState>,
): suspend CoroutineScope.() -> Unit = {
    if (localFetchState.value == QuotedNoteFetchState.NOT_ATTEMPTED && onFetchQuotedNoteFromMain != null) {
        // State moves to LOADING_MAIN before the callback so a rerun of this block sees a fetch
        // already started and never asks the main source twice.
        localFetchState.value = QuotedNoteFetchState.LOADING_MAIN
        onFetchQuotedNoteFromMain(eventId)
    }
}
