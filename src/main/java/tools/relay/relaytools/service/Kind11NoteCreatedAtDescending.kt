/*
 * Orders Kind11Note items newest first by passing o2's createdAt before o1's to compareValues,
 * which reverses the natural order.
 */
package tools.relay.relaytools.service

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.Kind11Note

class Kind11NoteCreatedAtDescending : Comparator<Kind11Note> {
    override fun compare(o1: Kind11Note, o2: Kind11Note): Int = compareValues(o2.createdAt, o1.createdAt)
}
