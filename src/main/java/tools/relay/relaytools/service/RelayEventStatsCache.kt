/*
 * Counts distinct events per relay and keeps the newest created_at among them, read back through
 * getStats. A per-relay set of seen ids gates every update, and both maps are concurrent maps.
 */
package tools.relay.relaytools.service

import java.util.concurrent.ConcurrentHashMap

/** Per relay: how many events it answered with, and the newest of them. */
class RelayEventStatsCache {
    data class RelayStats(val eventCount: Int, val newestCreatedAt: Long)

    private val seen = ConcurrentHashMap<String, MutableSet<String>>()
    private val stats = ConcurrentHashMap<String, RelayStats>()

    fun updateRelayStatsForEvent(relayUrl: String, eventId: String, createdAt: Long) {
        /**
         * add returns false for an id already recorded under this relay, so a duplicate changes
         * nothing. The first event yields RelayStats(1, createdAt).
         */
        if (!seen.getOrPut(relayUrl) { ConcurrentHashMap.newKeySet() }.add(eventId)) return
        stats.merge(relayUrl, RelayStats(1, createdAt)) { old, _ ->
            RelayStats(old.eventCount + 1, maxOf(old.newestCreatedAt, createdAt))
        }
    }

    fun getStats(relayUrl: String): RelayStats? = stats[relayUrl]
}
