package tools.relay.relaytools.service

import tools.relay.relaytools.service.RelayInfoService.Companion.TAG
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import tools.relay.relaytools.data.RelayNote

/**
 * Fetch a quoted note from a single hint relay and complete [deferred]
 * with it if no other relay has completed it yet
 */
internal suspend fun RelayInfoService.fetchQuotedNoteFromHintRelay(
    url: String,
    eventId: String,
    timeoutMs: Long,
    deferred: CompletableDeferred<RelayNote?>
) {
    val note = try {
        fetchQuotedNoteFromSingleRelayBody(url, eventId, timeoutMs)
    } catch (e: Exception) {
        Log.v(TAG, "📝 Hint relay $url failed: ${e.message}")
        null
    }
    // The isCompleted check and complete are not atomic; if two relays race, complete returns
    // false for the loser and the first note is kept.
    if (note != null && !deferred.isCompleted) {
        Log.d(TAG, "📝 ✅ Quoted note ${eventId.take(8)} won by $url")
        deferred.complete(note)
    }
}
