/*
 * Queries one relay for replies to a note and records that relay's progress in one slot of a
 * shared list. crawlRelayReplies marks the slot CONNECTING, passes each status the fetch reports
 * to updateRelayStatus, adds the replies to the shared lists, then sets FOUND or EMPTY with the
 * count. Any exception marks the slot FAILED instead. updateRelayStatus edits the slot and sends a
 * progress snapshot while holding the list's lock, so concurrent calls for different relays don't
 * interleave.
 */
package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.data.RelayNote
import unnamed.UtilHelpers

/**
 * One call runs per relay at the same time, sharing replies, accumulatedNotes and
 * relayProgressList; index must be a valid slot for this relay.
 */
internal suspend fun crawlRelayReplies(
    relayProgressList: MutableList<ThreadReconstructionService.RelayProgress>,
    service: ThreadReconstructionService,
    relayUrl: String,
    noteId: String,
    replies: MutableList<RelayNote>,
    accumulatedNotes: MutableList<RelayNote>?,
    index: Int,
    onProgress: ((ThreadReconstructionService.ReconstructionProgress) -> Unit)?,
    depth: Int,
    relaysToQuery: Set<String>,
    totalNotesFound: Int
) {
    try {
        updateRelayStatus(
            relayProgressList,
            index,
            onProgress,
            depth,
            relaysToQuery,
            totalNotesFound,
            ThreadReconstructionService.RelayQueryStatus.CONNECTING
        )
        // Statuses reported during the fetch carry no count, so the slot keeps its current
        // notesFound.
        val relayReplies = service.fetchRepliesFromRelay(relayUrl, noteId) { status ->
            updateRelayStatus(
                relayProgressList,
                index,
                onProgress,
                depth,
                relaysToQuery,
                totalNotesFound,
                status
            )
        }

        if (relayReplies.isNotEmpty()) {
            // replies takes every reply, duplicates included; only accumulatedNotes is filtered by
            // id.
            synchronized(replies) {
                replies.addAll(relayReplies)
            }
            // Accumulate only notes whose ids are not collected yet
            if (accumulatedNotes != null) {
                synchronized(accumulatedNotes) {
                    // Each note is checked against the list as it stood before this batch, so two
                    // notes sharing an id within one batch are both added.
                    val newNotes = relayReplies.filter { note ->
                        accumulatedNotes.none { it.id == note.id }
                    }
                    accumulatedNotes.addAll(newNotes)
                    Log.d("ThreadReconstruction", "    \uD83D\uDCE5 Accumulated ${newNotes.size} notes from $relayUrl (total: ${accumulatedNotes.size})")
                }
            }
        }

        // An empty result counts as EMPTY, not FAILED; only an exception leads to FAILED.
        val status = if (relayReplies.isNotEmpty()) {
            ThreadReconstructionService.RelayQueryStatus.FOUND
        } else {
            ThreadReconstructionService.RelayQueryStatus.EMPTY
        }
        updateRelayStatus(
            relayProgressList,
            index,
            onProgress,
            depth,
            relaysToQuery,
            totalNotesFound,
            status,
            relayReplies.size
        )
    } catch (e: Exception) {
        UtilHelpers.logWarning("    \u26A0\uFE0F Error querying ", relayUrl, ": ", e.message, "ThreadReconstruction")
        // This path updates the slot without calling onProgress, so listeners see FAILED only in
        // the next snapshot another relay sends.
        synchronized(relayProgressList) {
            relayProgressList[index] = relayProgressList[index].copy(
                status = ThreadReconstructionService.RelayQueryStatus.FAILED
            )
        }
    }
}

/**
 * onProgress runs while the list is locked and receives a copy of the list, not the live one.
 */
private fun updateRelayStatus(
    relayProgressList: MutableList<ThreadReconstructionService.RelayProgress>,
    index: Int,
    onProgress: ((ThreadReconstructionService.ReconstructionProgress) -> Unit)?,
    depth: Int,
    relaysToQuery: Set<String>,
    totalNotesFound: Int,
    status: ThreadReconstructionService.RelayQueryStatus,
    notesFound: Int? = null
) {
    synchronized(relayProgressList) {
        // A null notesFound keeps the relay's current count
        relayProgressList[index] = if (notesFound != null) {
            relayProgressList[index].copy(
                status = status,
                notesFound = notesFound
            )
        } else {
            relayProgressList[index].copy(status = status)
        }
        // maxDepth is fixed at 3. Example: relays FOUND with 4 notes, EMPTY with 0 and CONNECTING
        // with 0, and totalNotesFound 10, give completedRelays 2 and a reported total of 14.
        onProgress?.invoke(
            ThreadReconstructionService.ReconstructionProgress(
                currentDepth = depth,
                maxDepth = 3,
                totalRelays = relaysToQuery.size,
                completedRelays = relayProgressList.count {
                    // Only these three end states count as completed, and CONNECTING does not.
                    it.status == ThreadReconstructionService.RelayQueryStatus.FOUND ||
                        it.status == ThreadReconstructionService.RelayQueryStatus.EMPTY ||
                        it.status == ThreadReconstructionService.RelayQueryStatus.FAILED
                },
                relayProgress = relayProgressList.toList(),
                totalNotesFound = totalNotesFound + relayProgressList.sumOf { it.notesFound }
            )
        )
    }
}
