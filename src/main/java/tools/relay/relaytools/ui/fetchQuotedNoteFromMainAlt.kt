/*
 * Coroutine body requesting the quoted note from the main source, only while localFetchState is
 * NOT_ATTEMPTED and a callback is given.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import tools.relay.relaytools.ui.components.QuotedNoteFetchState

fun fetchQuotedNoteFromMainAlt(
    onFetchQuotedNoteFromMain: ((String) -> Unit)?,
    eventId: String,
    localFetchState: MutableState<QuotedNoteFetchState>,
): suspend CoroutineScope.() -> Unit = {
    if (localFetchState.value == QuotedNoteFetchState.NOT_ATTEMPTED && onFetchQuotedNoteFromMain != null) {
        // Set before calling, so a relaunch finds LOADING_MAIN and skips.
        localFetchState.value = QuotedNoteFetchState.LOADING_MAIN
        onFetchQuotedNoteFromMain(eventId)
    }
}
