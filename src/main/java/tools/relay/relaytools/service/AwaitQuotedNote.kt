package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred

import tools.relay.relaytools.data.RelayNote

/**
 * Await the result of a quoted note fetch.
 * Returns the note if found, null otherwise.
 */
private suspend fun awaitQuotedNote(result: CompletableDeferred<RelayNote?>): RelayNote? {
    // Suspends until some handler completes the deferred; null means not found.
    return result.await()
}
