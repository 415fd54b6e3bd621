/*
 * Rebuilds the conversation thread around one note within five seconds. First it fetches the
 * parent events named in the note's threading tags that the caller does not already hold. Then it
 * finds the conversation root among all known notes and crawls replies from that root. Found
 * notes, noteSourceMap and the relays contacted collect in shared collections that both helper
 * phases write into, so a timeout still returns what was gathered. Connections in clientCache are
 * disconnected on success, on timeout and on any other error, and other errors are then rethrown.
 */
package tools.relay.relaytools.service

import android.util.Log

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.utils.RelayHintUtils

// Helper function: Reconstruct thread using id/e tags directly
suspend fun ThreadReconstructionService.reconstructThread(
    targetNote: RelayNote,
    currentNotes: List<RelayNote>,
    currentRelayUrl: String,
    includeCache: Boolean,
    includeOutbox: Boolean,
    includeHints: Boolean,
    onProgress: (ThreadReconstructionService.ReconstructionProgress) -> Unit
): ThreadReconstructionService.ReconstructionResult {
    Log.d("ThreadReconstruction", "🔍 Starting smart thread reconstruction for note ${targetNote.id.take(8)}")
    val startTime = System.currentTimeMillis()
    // These collections are created outside withTimeout so the timeout handler can still read them
    // after cancellation. Thread-safe types are used because helper calls receive them and write
    // into them.
    val foundNotes = Collections.synchronizedList(mutableListOf<RelayNote>())
    val noteSourceMap = ConcurrentHashMap<String, String>()
    val relaysQueried = ConcurrentHashMap.newKeySet<String>()

    // TimeoutCancellationException must be caught before the general Exception handler. Otherwise
    // a timeout would take the rethrow path instead of returning a partial result.
    return try {
        // Timeout the entire operation
        withTimeout(5000) {
            // 1. Extract all event IDs from threading tags
            val allThreadEventIds = extractAllThreadEventIds(targetNote)
            // A set gives constant-time membership checks when filtering the tag ids.
            val currentNoteIds = currentNotes.map { it.id }.toSet()

            // Find which parent notes are missing from current results
            val missingIds = allThreadEventIds.filterNot { it in currentNoteIds }
            Log.d(
                "ThreadReconstruction",
                "📋 Found ${allThreadEventIds.size} parent event IDs in tags, ${missingIds.size} missing"
            )

            // 2. PHASE 1: Fetch missing parent notes
            if (missingIds.isNotEmpty()) {
                // The target note is added so its own tags can also supply relay hints for its
                // missing parents.
                val notesForHints = currentNotes + listOf(targetNote)
                val eventIdRelayMap = buildRelayMapForEvents(
                    missingEventIds = missingIds,
                    targetNote = targetNote,
                    allKnownNotes = notesForHints,
                    currentRelayUrl = currentRelayUrl,
                    includeCache = includeCache,
                    includeOutbox = includeOutbox,
                    includeHints = includeHints
                )

                val queriedRelays = queryRelaysForEvents(
                    eventIdRelayMap,
                    relaysQueried,
                    noteSourceMap,
                    foundNotes
                )

                Log.d(
                    "ThreadReconstruction",
                    "✅ Found ${queriedRelays.size} missing parent notes (total accumulated: ${foundNotes.size})"
                )
            }

            // 3. Find the conversation root (using all available notes)
            val allNotesForPhase2 = currentNotes + foundNotes + listOf(targetNote)
            // The root is searched across caller notes, fetched parents and the target together.
            // If no root is found, the target itself is used: a top-level note with no thread tags
            // skips phase 1 and crawls its own replies.
            val rootEvent = findConversationRoot(allNotesForPhase2)
            val rootId = rootEvent?.id ?: targetNote.id
            val rootAuthor = rootEvent?.pubkey ?: targetNote.pubkey
            Log.d(
                "ThreadReconstruction",
                "🌳 Found conversation root: ${rootId.take(8)} (author: ${rootAuthor.take(8)})"
            )

            // 4. PHASE 2: Crawl replies from the root
            val knownIdsForReplies = buildSet {
                // This is built after phase 1, so parents fetched there count as known and the
                // crawl can skip them.
                addAll(currentNotes.map { it.id })
                addAll(foundNotes.map { it.id })
            }

            // When hints are enabled, the relay hints from every known note are merged into one
            // mutable set and handed to the crawl as hintPool. When hints are disabled, the crawl
            // starts with an empty pool.
            val replyHints = if (includeHints) {
                RelayHintUtils.extractAllEventHints(allNotesForPhase2)
                    .values
                    .flatten()
                    .toMutableSet()
            } else {
                mutableSetOf()
            }

            if (replyHints.isNotEmpty()) {
                Log.d(
                    "ThreadReconstruction",
                    "🌱 Seeded crawl with ${replyHints.size} relay hint(s) from known notes"
                )
            }

            Log.d(
                "ThreadReconstruction",
                "🔄 Starting reply crawl from ROOT ${rootId.take(8)}"
            )

            // The crawl starts at depth 0, and its count starts from the parents already found.
            // accumulatedNotes is the same foundNotes list, so replies are appended to it.
            crawlRepliesRecursive(
                rootId,
                currentRelayUrl,
                0,
                relaysQueried,
                noteSourceMap,
                knownIdsForReplies,
                rootAuthor,
                onProgress,
                totalNotesFound = foundNotes.size,
                accumulatedNotes = foundNotes,
                hintPool = replyHints,
                includeCache = includeCache,
                includeOutbox = includeOutbox,
                includeHints = includeHints
            )

            Log.d(
                "ThreadReconstruction",
                "✅ Crawled replies from root, total found: ${foundNotes.size}"
            )

            val reconstructionTime = System.currentTimeMillis() - startTime
            // Only the ids missing before phase 1 are rechecked, and an id counts as found if it
            // appears anywhere in foundNotes. For example, with 3 tag ids, 1 held by the caller
            // and 1 of the other 2 fetched, one id stays missing and partialReconstruction becomes
            // true.
            val stillMissingIds = missingIds.filter { id ->
                foundNotes.none { it.id == id }
            }

            Log.d("ThreadReconstruction", "✅ Thread reconstruction complete in ${reconstructionTime}ms")
            Log.d(
                "ThreadReconstruction",
                "📊 Found ${foundNotes.size} total notes across ${relaysQueried.size} relays"
            )
            if (stillMissingIds.isNotEmpty()) {
                Log.d(
                    "ThreadReconstruction",
                    "⚠️ Still missing ${stillMissingIds.size} parent notes: ${stillMissingIds.map { it.take(8) }}"
                )
            }

            // Relay connections opened during reconstruction are released before the result is
            // returned.
            if (clientCache.isNotEmpty()) {
                Log.d(
                    "ThreadReconstruction",
                    "🧹 Disconnecting from ${clientCache.size} temporary relays"
                )
                disconnectAllClients()
            }

            ThreadReconstructionService.ReconstructionResult(
                foundNotes = foundNotes,
                noteSourceMap = noteSourceMap,
                relaysQueried = relaysQueried,
                missingEventIds = stillMissingIds,
                partialReconstruction = stillMissingIds.isNotEmpty()
            )
        }
    } catch (e: TimeoutCancellationException) {
        Log.w("ThreadReconstruction", "⏱️ Thread reconstruction timed out after 5000ms")
        // After a timeout, every tag id is checked against foundNotes only. Ids the caller already
        // held therefore also appear as missing, and the result is always marked partial.
        val allThreadEventIds = extractAllThreadEventIds(targetNote)
        val stillMissingIds = allThreadEventIds.filter { id ->
            foundNotes.none { it.id == id }
        }
        if (clientCache.isNotEmpty()) {
            Log.d(
                "ThreadReconstruction",
                "🧹 Cleaning up ${clientCache.size} temporary relays after timeout"
            )
            disconnectAllClients()
        }
        ThreadReconstructionService.ReconstructionResult(
            foundNotes = foundNotes,
            noteSourceMap = noteSourceMap,
            relaysQueried = relaysQueried,
            missingEventIds = stillMissingIds,
            partialReconstruction = true
        )
    } catch (e: Exception) {
        Log.e("ThreadReconstruction", "❌ Thread reconstruction failed: ${e.message}", e)
        if (clientCache.isNotEmpty()) {
            Log.d(
                "ThreadReconstruction",
                "🧹 Cleaning up ${clientCache.size} temporary relays after error"
            )
            disconnectAllClients()
        }
        // Cleanup runs first, then the original exception reaches the caller unchanged.
        throw e
    }
}
