package tools.relay.relaytools.ui

import tools.relay.relaytools.ui.components.QuotedNoteFetchState

/**
 * Requests the quoted note from the main callback only while no fetch has been attempted yet.
 */
internal fun fetchReplyCardQuotedNote(
    fetchState: QuotedNoteFetchState,
    onFetchQuotedNoteFromMain: ((String) -> Unit)?,
    eventId: String
) {
    // Any state past NOT_ATTEMPTED skips the call, so a quoted note is requested at most once per
    // state reset.
    if (fetchState != QuotedNoteFetchState.NOT_ATTEMPTED) return
    onFetchQuotedNoteFromMain?.invoke(eventId)
}
