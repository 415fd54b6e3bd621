package tools.relay.relaytools.utils

import android.util.LruCache

/**
 * Remembers the width-to-height ratio of each media URL in a process-wide LRU cache, so layouts
 * can reuse sizes already measured.
 */
object MediaAspectRatioCache {
    /**
     * The LruCache counts entries, so the least recently used URL is evicted past 2000.
     */
    private val cache = LruCache<String, Float>(2000)

    fun add(url: String, width: Int, height: Int) {
        // Dimensions of 1 or less are ignored. Ratios outside 0.1 to 10 are not stored, e.g.
        // 4000x300 is about 13.3 and is dropped.
        if (width <= 1 || height <= 1) return
        val aspect = width / height.toFloat()
        if (aspect in 0.1f..10f) {
            cache.put(url, aspect)
        }
    }

    /**
     * Returns null for URLs never added or already evicted.
     */
    fun get(url: String): Float? = cache.get(url)
}
