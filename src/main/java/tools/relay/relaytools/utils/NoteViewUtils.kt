package tools.relay.relaytools.utils

import tools.relay.relaytools.data.GroupedAuthorNote
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.RelayNote

object NoteViewUtils {
    
    fun filterNotes(notes: List<RelayNote>, viewType: NoteViewType): List<RelayNote> {
        return when (viewType) {
            NoteViewType.TOP_LEVEL_ONLY -> notes.filter { it.isTopLevelPost }
            NoteViewType.ALL_NOTES -> notes
            // This view passes every note through; grouping and reply exclusion happen in
            // groupNotesByAuthor.
            NoteViewType.GROUPED_BY_AUTHOR -> notes
        }
    }

    /**
     * Groups top-level notes by author for the [NoteViewType.GROUPED_BY_AUTHOR] view.
     *
     * Only notes that pass [RelayNote.isTopLevelPost] are considered — replies are
     * excluded even in this view.
     * Groups are returned newest-first and within each group notes are newest-first.
     */
    fun groupNotesByAuthor(notes: List<RelayNote>): List<GroupedAuthorNote> {
        // Replies are filtered out first, so an author with only replies gets no group at all.
        val topLevel = notes.filter { it.isTopLevelPost }

        return topLevel
            .groupBy { it.pubkey }
            .map { (pubkey, authorNotes) ->
                val sorted = authorNotes.sortedByDescending { it.createdAt }
                // groupBy never yields an empty list, so first() and last() cannot throw here.
                GroupedAuthorNote(
                    authorPubkey = pubkey,
                    authorProfile = sorted.first().authorProfile,
                    latestNote = sorted.first(),
                    notes = sorted,
                    noteCount = authorNotes.size,
                    newestNoteTime = sorted.first().createdAt,
                    oldestNoteTime = sorted.last().createdAt
                )
            }
            .sortedByDescending { it.newestNoteTime }
    }
}
