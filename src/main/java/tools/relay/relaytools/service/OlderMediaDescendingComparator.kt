/*
 * Sorts media posts in descending creation time, comparing only createdAt.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.data.MediaPost

// Orders media posts newest first.
internal class OlderMediaDescendingComparator : Comparator<MediaPost> {
    /**
     * Swapping the arguments reverses the order: for a.createdAt 100 and b.createdAt 200 the
     * result is positive, so a sorts after b.
     */
    override fun compare(a: MediaPost, b: MediaPost): Int = b.createdAt.compareTo(a.createdAt)
}
