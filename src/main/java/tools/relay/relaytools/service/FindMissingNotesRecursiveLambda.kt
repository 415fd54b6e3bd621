package tools.relay.relaytools.service

import android.util.Log
import java.util.concurrent.CancellationException
import tools.relay.relaytools.data.RelayNote

/**
 * Recursive fetch for missing note IDs with bounded rounds and progress forwarding.
 */
internal class FindMissingNotesRecursiveLambda(
    private val missingEventIds: List<String>,
    private val includeCache: Boolean,
    private val includeOutbox: Boolean,
    private val includeHints: Boolean,
    private val maxRounds: Int,
    private val service: RelayInfoService,
    private val onProgressUpdate: ((List<RelayNote>, Int, Int, Int) -> Unit)?,
    private val referencingNotes: Collection<RelayNote>
) {
    /**
     * Returns every note found across rounds in first-seen order. A round that throws counts as
     * finding nothing, but cancellation is rethrown so the caller's scope can stop this work.
     */
    suspend operator fun invoke(): List<RelayNote> {
        if (missingEventIds.isEmpty()) {
            return emptyList()
        }
        // With every source turned off, a fetch could never find anything, so it returns before
        // any round runs.
        if (!includeCache && !includeOutbox && !includeHints) {
            Log.d("RelayInfoService", "📦 findMissingNotesRecursive: all sources disabled; nothing to do")
            return emptyList()
        }

        val requestedCount = missingEventIds.size
        var totalFound = 0
        
        // Found notes keyed by id, in discovery order; values are the return value
        val allFoundNotes = LinkedHashMap<String, RelayNote>()
        
        // Track referencing notes (start with initial ones, add found notes as we go)
        val allReferencingNotes = referencingNotes.associateBy { it.id }.toMutableMap()
        
        // Track remaining missing IDs
        var remainingMissingIds = missingEventIds.toMutableSet()
        
        // When maxRounds is zero or less the range is empty, so no fetch runs and the result is
        // empty.
        for (round in 1..maxRounds) {
            if (remainingMissingIds.isEmpty()) break
            
            Log.d("RelayInfoService", "📦 findMissingNotesRecursive round $round/$maxRounds: ${remainingMissingIds.size} still missing, ${allReferencingNotes.size} referencers")
            
            // Fetch the notes that are still missing
            val foundInRound = try {
                // Notes found in earlier rounds are passed back in as referencers, so their
                // references can point the next round at more places to look.
                service.fetchMissingNotesFromCacheRelays(
                    missingEventIds = remainingMissingIds.toList(),
                    referencingNotes = allReferencingNotes.values,
                    includeCache = includeCache,
                    includeOutbox = includeOutbox,
                    includeHints = includeHints,
                    onRelayProgress = null,
                    onProgressUpdate = { roundNotes, _, _ ->
                        // Forward progress with cumulative totals
                        val combinedNotes = (allFoundNotes.values + roundNotes).distinctBy { note: RelayNote -> note.id }
                        onProgressUpdate?.invoke(
                            combinedNotes,
                            requestedCount,
                            combinedNotes.size,
                            round
                        )
                    }
                )
            } catch (e: CancellationException) {
                // Rethrown so that the broad Exception handler below does not swallow coroutine
                // cancellation.
                throw e
            } catch (e: Exception) {
                Log.w("RelayInfoService", "📦 findMissingNotesRecursive round $round failed: ${e.message}")
                emptyList()
            }
            
            // Also reached when the fetch threw, so one failed round ends the whole search.
            if (foundInRound.isEmpty()) {
                Log.d("RelayInfoService", "📦 Round $round produced no new notes; stopping recursion")
                break
            }
            
            // Add found notes to our collection and update referencers
            var newlyFoundCount = 0
            for (note in foundInRound) {
                // put returns null only for an id not seen before, so a note returned again is not
                // counted twice.
                if (allFoundNotes.put(note.id, note) == null) {
                    newlyFoundCount++
                }
                // Always add to referencers for next round (even if we already have the note)
                allReferencingNotes.putIfAbsent(note.id, note)
            }
            
            // Update remaining missing IDs
            remainingMissingIds.removeAll(allFoundNotes.keys)
            // Progress reported inside a round counts the union of earlier and in-round notes, so
            // it can run ahead of this total until the round ends.
            totalFound = allFoundNotes.size
            
            Log.d("RelayInfoService", "📦 Round $round: +$newlyFoundCount new note(s), ${remainingMissingIds.size} still missing")
            
            // Report progress after each round
            onProgressUpdate?.invoke(
                allFoundNotes.values.toList(),
                requestedCount,
                totalFound,
                round
            )
            
            // The set of referencers grew only by notes that were already known, so another round
            // would ask again with the same inputs.
            if (newlyFoundCount == 0) {
                // No new IDs discovered; further rounds would not help
                Log.d("RelayInfoService", "📦 Round $round added no new ids; stopping recursion")
                break
            }
        }
        
        Log.d("RelayInfoService", "📦 findMissingNotesRecursive done: $totalFound/$requestedCount found, ${remainingMissingIds.size} still missing")
        return allFoundNotes.values.toList()
    }
}
