/*
 * Keeps a seen-until time and a count of newer events per relay-and-kind key. markSeen moves the
 * time forward and resets the count; clear drops one relay's counts.
 */
package tools.relay.relaytools.service

import java.util.concurrent.ConcurrentHashMap

/**
 * Counts unread events per relay and kind: an event is unread when it is newer than what the
 * user has seen of that kind, which starts at the moment the counter is made.
 */
class UnreadCounter {
    private val startedAt = System.currentTimeMillis() / 1000
    private val seenUntil = ConcurrentHashMap<String, Long>()
    private val counts = ConcurrentHashMap<String, Int>()

    private fun key(relayUrl: String, kind: Int) = "$relayUrl|$kind"

    fun incrementIfNewer(relayUrl: String, kind: Int, createdAt: Long) {
        val key = key(relayUrl, kind)
        // Before any markSeen, the bar is the creation time: an event at startedAt+1 counts, one
        // at startedAt does not.
        if (createdAt > (seenUntil[key] ?: startedAt)) counts.merge(key, 1, Int::plus)
    }

    fun getCount(relayUrl: String, kind: Int): Int = counts[key(relayUrl, kind)] ?: 0

    /** Marks everything of this kind up to [timestamp] as seen. */
    fun markSeen(relayUrl: String, kind: Int, timestamp: Long) {
        val key = key(relayUrl, kind)
        // maxOf keeps an older timestamp from moving the bar back.
        seenUntil[key] = maxOf(timestamp, seenUntil[key] ?: 0L)
        counts.remove(key)
    }

    fun clear(relayUrl: String) {
        // seenUntil is left as is, so cleared events stay seen.
        counts.keys.removeIf { it.startsWith("$relayUrl|") }
    }
}
