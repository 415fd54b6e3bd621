/*
 * Orders replies by createdAt ascending, so older replies sort first.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.data.Kind1111Reply

class CreatedAtComparator : Comparator<Kind1111Reply> {
    override fun compare(a: Kind1111Reply, b: Kind1111Reply): Int = a.createdAt.compareTo(b.createdAt)
}
