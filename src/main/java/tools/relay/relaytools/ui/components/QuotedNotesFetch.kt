/*
 * Fetches one quoted note by id. It first does a shallow lookup through cache relays and escalates
 * to a recursive search when the id is missing, then caches every returned note by id.
 * localFetchState records the outcome, and onNotesFetched gets the whole list only when the
 * requested note was found.
 */
package tools.relay.relaytools.ui.components

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import java.util.concurrent.CancellationException

import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.RelayInfoService

import unnamed.ErrorLogger

internal suspend fun fetchQuotedNoteFromCache(
    relayInfoService: RelayInfoService,
    eventId: String,
    referencingNote: RelayNote?,
    autoLoadOutbox: Boolean,
    onNotesFetched: ((List<RelayNote>) -> Unit)?,
    fetchedNotesCache: SnapshotStateMap<String, RelayNote>,
    localFetchState: MutableState<QuotedNoteFetchState>
) {
    try {
        // The shallow pass uses the caller's autoLoadOutbox, while the recursive pass below always
        // passes true.
        val shallowNotes = relayInfoService.fetchMissingNotesFromCacheRelays(
            eventIds = listOf(eventId),
            referencingNotes = listOfNotNull(referencingNote),
            includeCacheRelaysInOutbox = true,
            autoLoadOutbox = autoLoadOutbox,
            allowFetchRemoteMissingNotes = true
        )

        // Escalates when the shallow lookup does not return the requested id. Any other notes
        // it returned are kept alongside the recursive results.
        val fetchedNotes = if (shallowNotes.any { it.id == eventId }) {
            shallowNotes
        } else {
            Log.d("QuotedNotes", "\uD83D\uDD01 Shallow lookup lacks $eventId; escalating to recursive search")
            // Example: the shallow pass returns A and B but not X, and recursion returns X, so
            // fetchedNotes is [A, B, X] and all three are cached.
            shallowNotes + relayInfoService.findMissingNotesRecursive(
                eventIds = listOf(eventId),
                referencingNotes = listOfNotNull(referencingNote),
                includeCacheRelaysInOutbox = true,
                autoLoadOutbox = true,
                allowFetchRemoteMissingNotes = true
            )
        }

        // Success needs the requested id itself; other notes alone count as failure, and then
        // nothing is cached or reported.
        if (fetchedNotes.any { it.id == eventId }) {
            Log.d("QuotedNotes", "\u2705 Successfully fetched quoted note $eventId from cache")
            // The cache is keyed by id, so a note returned twice keeps its last copy.
            fetchedNotes.forEach { note ->
                fetchedNotesCache[note.id] = note
            }
            localFetchState.value = QuotedNoteFetchState.NOT_ATTEMPTED
            onNotesFetched?.invoke(fetchedNotes)
        } else {
            Log.w("QuotedNotes", "\u274C Failed to fetch quoted note $eventId from cache relays")
            localFetchState.value = QuotedNoteFetchState.FAILED_ALL
        }
    } catch (e: CancellationException) {
        // This handler comes before the general Exception one, so cancellation leaves
        // localFetchState unchanged instead of setting FAILED_ALL.
        Log.d("QuotedNotes", "\u23F8\uFE0F Quoted note fetch cancelled (component left screen)")
        // Don't reset state on cancellation
    } catch (e: Exception) {
        ErrorLogger.logError("Error fetching quoted note from cache: ", e.message, "QuotedNotes")
        localFetchState.value = QuotedNoteFetchState.FAILED_ALL
    }
}
