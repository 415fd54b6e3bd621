/*
 * Returns a coroutine body that, when launched, hands eventId to the cache-fetch callback.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.CoroutineScope

fun fetchQuotedNoteFromCacheAlt(
    onFetchQuotedNoteFromCache: (String) -> Unit,
    eventId: String,
): suspend CoroutineScope.() -> Unit = {
    onFetchQuotedNoteFromCache(eventId)
}
