/*
 * Queries every relay in relaysToQuery at once for replies to one note, with one child coroutine
 * per relay. coroutineScope keeps this function from returning until every child ends.
 * crawlRelayReplies catches Exception, so one relay's error does not cancel the others.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.RelayNote

private suspend fun crawlRepliesRecursive(
    relaysToQuery: Set<String>,
    relayProgressList: MutableList<ThreadReconstructionService.RelayProgress>,
    service: ThreadReconstructionService,
    noteId: String,
    replies: MutableList<RelayNote>,
    accumulatedNotes: MutableList<RelayNote>?,
    onProgress: ((ThreadReconstructionService.ReconstructionProgress) -> Unit)?,
    depth: Int,
    totalNotesFound: Int
) = coroutineScope {
    // index follows the set's iteration order, so relayProgressList must hold one slot per relay
    // in that order.
    val jobs = relaysToQuery.mapIndexed { index, relayUrl ->
        launch {
            crawlRelayReplies(
                relayProgressList,
                service,
                relayUrl,
                noteId,
                replies,
                accumulatedNotes,
                index,
                onProgress,
                depth,
                relaysToQuery,
                totalNotesFound
            )
        }
    }
    jobs.forEach { it.join() }
}
