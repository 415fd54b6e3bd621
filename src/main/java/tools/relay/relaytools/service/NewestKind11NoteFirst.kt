/*
 * Sorts Kind11Note values newest first; any argument that is not a Kind11Note throws
 * ClassCastException.
 */
package tools.relay.relaytools.service

import kotlin.comparisons.compareValues

/**
 * Orders topics newest first by createdAt.
 */
internal class NewestKind11NoteFirst<T>: Comparator<Any> {
    /**
     * Passing b before a reverses the order.
     */
    override fun compare(a: Any, b: Any): Int = compareValues(
        (b as tools.relay.relaytools.data.Kind11Note).createdAt,
        (a as tools.relay.relaytools.data.Kind11Note).createdAt
    )
}
