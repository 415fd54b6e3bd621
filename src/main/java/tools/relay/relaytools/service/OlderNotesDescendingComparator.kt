/*
 * Orders RelayNote values newest first by comparing b's createdAt against a's.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.data.RelayNote

class OlderNotesDescendingComparator : Comparator<RelayNote> {
    override fun compare(
        a: RelayNote,
        b: RelayNote,
    ) = compareValues(b.createdAt, a.createdAt)
}
