/*
 * Turns a monitor's declared check-in interval into a health status and a compact interval label,
 * both computed in Unix seconds against the current clock.
 */
package tools.relay.relaytools.data

data class MonitorIdentification(
    val pubkey: String,
    val monitorGeohash: String? = null,
    val monitorLocation: String? = null,
    val frequency: Long? = null, // in seconds
    val lastSeen: Long = 0
) {
    /**
     * With frequency 600, a check-in 900 seconds old or less is ACTIVE, up to 1800 is STALE, and
     * anything older is OFFLINE; a lastCheckIn in the future also counts as ACTIVE.
     */
    fun getMonitorStatus(lastCheckIn: Long): MonitorStatus {
        val freq = frequency ?: return MonitorStatus.ACTIVE // If no frequency, assume active

        val now = System.currentTimeMillis() / 1000
        val timeSinceCheckIn = (now - lastCheckIn).toDouble()
        val expectedFrequency = freq.toDouble()

        return when {
            timeSinceCheckIn <= expectedFrequency * 1.5 -> MonitorStatus.ACTIVE
            timeSinceCheckIn <= expectedFrequency * 3 -> MonitorStatus.STALE
            else -> MonitorStatus.OFFLINE
        }
    }

    /**
     * Integer division truncates to the largest fitting unit, so 5400 reads "1h" and 90 reads
     * "1m".
     */
    val frequencyDescription: String? get() {
        val freq = frequency ?: return null
        return when {
            freq < 60 -> "${freq}s"
            freq < 3600 -> "${freq / 60}m"
            freq < 86400 -> "${freq / 3600}h"
            else -> "${freq / 86400}d"
        }
    }
}
