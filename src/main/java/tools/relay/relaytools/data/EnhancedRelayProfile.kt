/*
 * Holds one relay's cached state and derives display fields from it: its information document,
 * monitor stats, and the events, groups and notifications shown for it, each with an unread count.
 * Names and images fall back from the information document to the URL or to other images. Health
 * is classified from the stats, and the description re-reads the same round-trip time to word a
 * warning.
 */
package tools.relay.relaytools.data

data class EnhancedRelayProfile(
    val url: String,
    
    // Relay information
    val info: RelayInformation? = null,
    
    // Monitoring data
    val monitors: List<MonitorInfo> = emptyList(),
    val stats: RelayMonitorStats? = null,
    
    // Nostr events from this relay
    val notes: List<RelayNote> = emptyList(),
    val unreadNotesCount: Int = 0,
    
    val topics: List<Kind11Note> = emptyList(),
    val unreadTopicsCount: Int = 0,
    
    val books: List<Book> = emptyList(),
    val unreadBooksCount: Int = 0,
    
    val articles: List<Article> = emptyList(),
    val unreadArticlesCount: Int = 0,
    
    val media: List<MediaPost> = emptyList(),
    val unreadMediaCount: Int = 0,
    
    // NIP-29 Groups hosted on this relay
    val groups: List<Nip29Group> = emptyList(),
    val unreadChatsCount: Int = 0,
    
    // Notifications
    val notifications: List<RelayNote> = emptyList(),
    val unreadNotificationsCount: Int = 0,
    
    // Metadata
    val lastUpdated: Long = System.currentTimeMillis()
) {
    val displayName: String 
        get() = info?.name ?: url.removePrefix("wss://").removePrefix("ws://")
    
    val description: String?
        get() = info?.description
    
    val iconImage: String?
        get() = info?.icon?.takeIf { it.isNotBlank() }
    
    val bannerImage: String?
        get() = info?.bannerOrImage
    
    /**
     * A blank icon string is returned as it is, so it does not fall through to image.
     */
    val profileImage: String?
        get() = info?.icon ?: info?.image
    
    /**
     * Checks run in order: missing stats give UNKNOWN and zero uptime gives CRITICAL before the
     * round-trip time is read. For example, uptime 0.5 with avgRtt 1200.0 gives WARNING.
     */
    val healthStatus: RelayHealth
        get() {
            val currentStats = stats ?: return RelayHealth.UNKNOWN
            
            return when {
                currentStats.uptime == 0.0 -> RelayHealth.CRITICAL // Offline
                currentStats.avgRtt == null -> RelayHealth.WARNING // No performance data
                currentStats.avgRtt > 5000.0 -> RelayHealth.WARNING // Very slow
                currentStats.avgRtt > 1000.0 -> RelayHealth.WARNING // Slow
                else -> RelayHealth.HEALTHY
            }
        }
    
    val healthDescription: String
        get() {
            return when (healthStatus) {
                RelayHealth.HEALTHY -> "Relay is online and responsive"
                // Splits the warning by cause, using the same thresholds as healthStatus, so 6000
                // ms reads "Relay is slow".
                RelayHealth.WARNING -> {
                    val rtt = avgRttMs
                    when {
                        rtt != null && rtt > 5000.0 -> "Relay is slow"
                        rtt != null && rtt > 1000.0 -> "Relay response time is high"
                        rtt == null -> "Relay is online but performance unknown"
                        else -> "Relay has some issues"
                    }
                }
                RelayHealth.CRITICAL -> "Relay appears to be offline"
                RelayHealth.UNKNOWN -> "No monitoring data available"
            }
        }
    
    val avgRttMs: Double?
        get() = stats?.avgRtt
}
