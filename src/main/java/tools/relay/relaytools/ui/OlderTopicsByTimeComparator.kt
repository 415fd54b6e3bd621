/*
 * Orders topic notes newest first by createdAt; a null argument throws NullPointerException.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Kind11Note

class OlderTopicsByTimeComparator<T> : Comparator<Kind11Note?> {
    override fun compare(a: Kind11Note?, b: Kind11Note?): Int {
        return compareValues(b!!.createdAt, a!!.createdAt)
    }
}
