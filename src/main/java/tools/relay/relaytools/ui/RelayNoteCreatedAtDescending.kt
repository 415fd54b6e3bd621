/*
 * Orders RelayNote items newest first by comparing createdAt in reverse.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.RelayNote

class RelayNoteCreatedAtDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as RelayNote).createdAt, (a as RelayNote).createdAt)
}
