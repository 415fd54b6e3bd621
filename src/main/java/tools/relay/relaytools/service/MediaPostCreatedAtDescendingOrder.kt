package tools.relay.relaytools.service

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.MediaPost

/**
 * Comparator for sorting media posts by created_at in descending order (newest first).
 */
class MediaPostCreatedAtDescendingOrder : Comparator<MediaPost> {
    /**
     * Same result as MediaPostCreatedAtDescending; the NIP-11 path sorts media with this one.
     */
    override fun compare(o1: MediaPost, o2: MediaPost): Int {
        return compareValues(o2.createdAt, o1.createdAt) // Descending order (newest first)
    }
}
