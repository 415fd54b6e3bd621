package tools.relay.relaytools.data

/**
 * Aggregated statistics from multiple monitor events for a relay.
 */
data class RelayMonitorStats(
    val monitorCount: Int,
    val avgRtt: Double? = null,
    val avgRttOpen: Double? = null,
    val avgRttRead: Double? = null,
    val avgRttWrite: Double? = null,
    val onlineCount: Int,
    val offlineCount: Int,
    val uptime: Double,
    val locations: List<String>,
    val networkTypes: Map<String, Int>,
    val lastUpdated: Long = System.currentTimeMillis()
)
