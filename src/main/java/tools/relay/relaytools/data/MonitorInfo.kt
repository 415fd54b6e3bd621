/*
 * Derives a health status and a relative age label from the check event's lastCheck timestamp.
 */
package tools.relay.relaytools.data

// A relay monitor's check event together with its profile, location and identification.

data class MonitorInfo(
    val event: RelayMonitorEvent,
    val profile: MonitorProfile?,
    val location: String?,
    val identification: MonitorIdentification?
) {
    /**
     * A monitor with no identification is treated as ACTIVE.
     */
    val status: MonitorStatus get() = identification?.getMonitorStatus(event.lastCheck) ?: MonitorStatus.ACTIVE

    /**
     * Integer division truncates, so 7300 seconds reads "2h ago".
     */
    val timeSinceLastCheck: String get() {
        val now = System.currentTimeMillis() / 1000
        val diff = now - event.lastCheck

        return when {
            diff < 60 -> "${diff}s ago"
            diff < 3600 -> "${diff / 60}m ago"
            diff < 86400 -> "${diff / 3600}h ago"
            else -> "${diff / 86400}d ago"
        }
    }
}
