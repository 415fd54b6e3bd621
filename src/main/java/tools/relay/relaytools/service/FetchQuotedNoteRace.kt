package tools.relay.relaytools.service

import kotlinx.coroutines.joinAll
import android.util.Log

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.utils.RelayHintUtils

/**
 * Fetch a quoted note by racing multiple relays and returning the first result.
 *
 * @param relayUrl Primary relay URL
 * @param relayHints Additional relay hints from tags
 * @param eventId The event ID to fetch
 * @param timeoutMs Timeout per relay
 * @return The fetched note, or null if not found on any relay
 */
internal suspend fun RelayInfoService.fetchQuotedNote(relayUrl: String, relayHints: List<String>, eventId: String, timeoutMs: Long): RelayNote? {
    // Collect up to 5 relays (primary + hints), deduped
    val relaysToTry = LinkedHashSet<String>()
    // The primary is added before any hint, so after dedupe and the cap of five it is always
    // tried.
    relaysToTry.add(relayUrl)
    for (hint in relayHints) {
        RelayHintUtils.sanitizeRelayUrl(hint)?.let { relaysToTry.add(it) }
    }

    // Five entries at most, in insertion order: primary plus up to four unique sanitized hints; a
    // hint equal to the primary adds nothing.
    val relaysList = relaysToTry.take(5)

    // If only one relay, skip the racing overhead
    if (relaysList.size == 1) {
        return fetchQuotedNoteFromSingleRelayBody(relaysList.first(), eventId, timeoutMs)
    }

    Log.d("RelayInfoService", "📝 Racing quoted note ${eventId.take(8)} across ${relaysList.size} relays (primary + ${relaysList.size - 1} hints)")

    // Use CompletableDeferred to get the first non-null result
    val result = CompletableDeferred<RelayNote?>()

    // Launch parallel fetches - first to return a non-null result wins
    val jobs = mutableListOf<Job>()
    // coroutineScope returns only after every launched child finishes, so the await below runs
    // after all fetches and the canceller have ended.
    coroutineScope {
        for (relay in relaysList) {
            val job = launch {
                fetchQuotedNoteFromHintRelay(relay, eventId, timeoutMs, result)
            }
            jobs.add(job)
        }

        // Wait for the first result, then cancel remaining jobs
        launch {
            cancelLosingJobs(jobs, result)
        }
    }

    // The deferred holds null if no relay completed it with a note first.
    val winningNote = result.await()

    // Cancel any remaining jobs that haven't completed
    for (job in jobs) {
        if (job.isActive) {
            job.cancel()
        }
    }

    return winningNote
}

/** Waits for the first relay with the note, or for all of them to answer without it, then stops the rest. */
private suspend fun cancelLosingJobs(jobs: List<Job>, result: CompletableDeferred<RelayNote?>) = coroutineScope {
    val allAnswered = launch {
        jobs.joinAll()
        result.complete(null)
    }
    result.await()
    jobs.forEach { it.cancel() }
    allAnswered.cancel()
}
