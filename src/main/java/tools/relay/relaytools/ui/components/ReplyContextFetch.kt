/*
 * Fetches the parent of a reply with a shallow-then-recursive relay lookup. It caches every
 * returned note by id and reports the outcome through fetchState.
 */
package tools.relay.relaytools.ui.components

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.RelayInfoService

internal suspend fun fetchReplyContextNotes(
    relayInfoService: RelayInfoService,
    parentEventId: String,
    referencingNote: RelayNote?,
    onNotesFetched: ((List<RelayNote>) -> Unit)?,
    fetchedNoteCache: SnapshotStateMap<String, RelayNote>,
    fetchState: MutableState<QuotedNoteFetchState>
) {
    try {
        val shallowResults = relayInfoService.fetchMissingNotesFromCacheRelays(
            eventIds = listOf(parentEventId),
            referencingNotes = listOfNotNull(referencingNote),
            includeCacheRelaysInOutbox = true,
            autoLoadOutbox = true,
            allowFetchRemoteMissingNotes = true
        )
        // Unlike fetchQuotedNoteFromCache, this escalates only when the shallow result is empty,
        // and the recursive result replaces it rather than being appended.
        val fetched = if (shallowResults.isNotEmpty()) {
            shallowResults
        } else {
            Log.d("ReplyContextCard", "\uD83D\uDD01 Shallow lookup empty for ${parentEventId.take(8)}; escalating to recursive search")
            relayInfoService.findMissingNotesRecursive(
                eventIds = listOf(parentEventId),
                referencingNotes = listOfNotNull(referencingNote),
                includeCacheRelaysInOutbox = true,
                autoLoadOutbox = true,
                allowFetchRemoteMissingNotes = true
            )
        }

        // Success only checks that some note came back, not which ids. The notes are cached,
        // fetchState returns to NOT_ATTEMPTED and the callback gets the full list.
        if (fetched.isNotEmpty()) {
            fetched.forEach { note ->
                fetchedNoteCache[note.id] = note
            }
            fetchState.value = QuotedNoteFetchState.NOT_ATTEMPTED
            onNotesFetched?.invoke(fetched)
        } else {
            fetchState.value = QuotedNoteFetchState.FAILED_ALL
        }
    } catch (e: Exception) {
        // Any exception from either lookup ends here, sets FAILED_ALL and is not rethrown.
        fetchState.value = QuotedNoteFetchState.FAILED_ALL
    }
}
