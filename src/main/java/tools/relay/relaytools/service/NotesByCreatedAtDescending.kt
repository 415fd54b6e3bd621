package tools.relay.relaytools.service

import tools.relay.relaytools.data.RelayNote

// Orders notes newest first by their creation time
class NotesByCreatedAtDescending : Comparator<RelayNote> {
    /**
     * Arguments are swapped so a larger createdAt sorts first, e.g. 200 before 100.
     */
    override fun compare(a: RelayNote, b: RelayNote): Int = compareValues(b.createdAt, a.createdAt)
}
