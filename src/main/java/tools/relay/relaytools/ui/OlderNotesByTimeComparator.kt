/*
 * Orders notes newest first by createdAt; a null argument throws NullPointerException.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.RelayNote

class OlderNotesByTimeComparator<T> : Comparator<RelayNote?> {
    override fun compare(a: RelayNote?, b: RelayNote?): Int {
        return compareValues(b!!.createdAt, a!!.createdAt)
    }
}
