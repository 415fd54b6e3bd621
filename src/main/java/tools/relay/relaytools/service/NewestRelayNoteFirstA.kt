/*
 * Sorts RelayNote values newest first; any argument that is not a RelayNote throws
 * ClassCastException.
 */
package tools.relay.relaytools.service

import kotlin.comparisons.compareValues
import tools.relay.relaytools.data.RelayNote

/**
 * Orders notes newest first by createdAt.
 */
internal class NewestRelayNoteFirstA<T> : Comparator<Any> {
    /**
     * Passing b before a reverses the order.
     */
    override fun compare(a: Any, b: Any): Int = compareValues(
        (b as RelayNote).createdAt,
        (a as RelayNote).createdAt
    )
}
