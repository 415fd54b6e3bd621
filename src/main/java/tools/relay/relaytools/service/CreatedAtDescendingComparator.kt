/*
 * Sorts items newest first by casting each to MediaPost and comparing b's createdAt against a's.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.data.MediaPost

class CreatedAtDescendingComparator<T> : Comparator<T> {
    override fun compare(
        a: T,
        b: T,
    ): Int = compareValues((b as MediaPost).createdAt, (a as MediaPost).createdAt)
}
