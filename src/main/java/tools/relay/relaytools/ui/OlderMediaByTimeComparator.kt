/*
 * Orders media posts newest first by createdAt; a null argument throws NullPointerException.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.MediaPost

class OlderMediaByTimeComparator<T> : Comparator<MediaPost?> {
    override fun compare(a: MediaPost?, b: MediaPost?): Int {
        return compareValues(b!!.createdAt, a!!.createdAt)
    }
}
