/*
 * Sorts media posts newest first. The pull-to-refresh handler applies it before enriching the
 * media list for display.
 */
package tools.relay.relaytools.service

import java.util.Comparator

import kotlin.comparisons.compareValues

import tools.relay.relaytools.data.MediaPost

class MediaPostCreatedAtDescending : Comparator<MediaPost> {
    override fun compare(o1: MediaPost, o2: MediaPost): Int = compareValues(o2.createdAt, o1.createdAt)
}
