/*
 * Wraps the cache-fetch callback in a coroutine body that passes it eventId.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.CoroutineScope

fun fetchQuotedNoteFromCache(
    onFetchQuotedNoteFromCache: (String) -> Unit,
    eventId: String,
): suspend CoroutineScope.() -> Unit = {
    onFetchQuotedNoteFromCache(eventId)
}
