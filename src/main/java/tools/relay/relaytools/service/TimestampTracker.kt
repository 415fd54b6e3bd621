package tools.relay.relaytools.service

import android.util.Log

/**
 * Dual-pointer timestamp tracking for bidirectional timeline exploration
 * 
 * Tracks two pointers per (relay, kind) combination:
 * - latestTimestamps: newest event timestamp seen
 * - oldestTimestamps: oldest event timestamp seen
 */
class TimestampTracker {
    
    // Per-relay, per-kind tracking: "relayUrl:kind" -> timestamp
    private val latestTimestamps = mutableMapOf<String, Long>()
    /**
     * Both maps are plain mutable maps with no synchronization.
     */
    private val oldestTimestamps = mutableMapOf<String, Long>()
    
    /**
     * Generate composite key for (relay, kind)
     */
    private fun makeKey(relayUrl: String, kind: Int): String {
        return "$relayUrl:$kind"
    }
    
    /**
     * Update latest (newest) timestamp for a relay/kind if newer than current
     * @return true if timestamp was updated, false if not newer
     */
    fun updateLatest(relayUrl: String, kind: Int, timestamp: Long): Boolean {
        val key = makeKey(relayUrl, kind)
        val current = latestTimestamps[key]
        
        // The first timestamp for a key is always stored. Later ones replace it only when strictly
        // newer, so an equal timestamp returns false.
        if (current == null || timestamp > current) {
            latestTimestamps[key] = timestamp
            Log.v("TimestampTracker", "📅 Updated latest timestamp for $relayUrl kind $kind: $timestamp")
            return true
        }
        return false
    }
    
    /**
     * Update oldest timestamp for a relay/kind if older than current
     * @return true if timestamp was updated, false if not older
     */
    fun updateOldest(relayUrl: String, kind: Int, timestamp: Long): Boolean {
        val key = makeKey(relayUrl, kind)
        val current = oldestTimestamps[key]
        
        // Mirrors updateLatest. A value is replaced only by a strictly older timestamp.
        if (current == null || timestamp < current) {
            oldestTimestamps[key] = timestamp
            Log.v("TimestampTracker", "📅 Updated oldest timestamp for $relayUrl kind $kind: $timestamp")
            return true
        }
        return false
    }
    
    /**
     * Get the latest (newest) timestamp seen for a relay/kind
     * @return timestamp, or null if no events seen
     */
    fun getLatest(relayUrl: String, kind: Int): Long? {
        val key = makeKey(relayUrl, kind)
        return latestTimestamps[key]
    }
    
    /**
     * Get the oldest timestamp seen for a relay/kind
     * @return timestamp, or null if no events seen
     */
    fun getOldest(relayUrl: String, kind: Int): Long? {
        val key = makeKey(relayUrl, kind)
        return oldestTimestamps[key]
    }
    
    /**
     * Get time window size (latest - oldest)
     * @return window size, or null if not enough data or not positive
     */
    fun getTimeWindow(relayUrl: String, kind: Int): Long? {
        val key = makeKey(relayUrl, kind)
        val latest = latestTimestamps[key]
        val oldest = oldestTimestamps[key]
        
        if (latest == null || oldest == null) return null
        // For example, latest 1700 and oldest 1000 give a window of 700.
        val window = latest - oldest
        
        // Sanity check: window should be positive
        if (window <= 0) {
            Log.w("TimestampTracker", "⚠️ Invalid time window for kind $kind: latest=$latest, oldest=$oldest, window=$window")
            return null
        }
        
        return window
    }
    
    /**
     * Clear tracking for a specific relay (all kinds)
     */
    fun clear(relayUrl: String) {
        // The match uses "$relayUrl:" as a prefix, so a URL that itself starts another URL
        // followed by a colon (for example a ported form) would also be cleared.
        latestTimestamps.keys.removeAll { it.startsWith("$relayUrl:") }
        oldestTimestamps.keys.removeAll { it.startsWith("$relayUrl:") }
        Log.d("TimestampTracker", "🧹 Cleared timestamps for $relayUrl")
    }
    
    /**
     * Clear all tracking
     */
    fun clearAll() {
        latestTimestamps.clear()
        oldestTimestamps.clear()
        Log.d("TimestampTracker", "🧹 Cleared all timestamps")
    }
    
    /**
     * Get all tracked "relayUrl:kind" keys
     */
    fun getTrackedRelays(): Set<String> {
        // A key appears here if either map has it, even when only one pointer has been set.
        return (latestTimestamps.keys + oldestTimestamps.keys).toSet()
    }

    companion object
}
