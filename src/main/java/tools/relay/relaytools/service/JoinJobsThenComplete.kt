package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import tools.relay.relaytools.data.RelayNote

/** Join all jobs, then complete the deferred with null if not yet completed. */
private suspend fun joinJobsThenComplete(jobs: List<Job>, deferred: CompletableDeferred<RelayNote?>) {
    for (job in jobs) {
        job.join()
    }
    // Null signals that every hint relay finished without a note; a note completed earlier is
    // never overwritten.
    if (!deferred.isCompleted) {
        deferred.complete(null)
    }
}
