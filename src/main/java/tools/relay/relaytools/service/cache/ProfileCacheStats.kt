package tools.relay.relaytools.service.cache

/**
 * Statistics about the profile cache
 */
data class ProfileCacheStats(
    val memoryProfiles: Int,
    val diskProfiles: Int,
    val memoryRelayLists: Int,
    val diskRelayLists: Int,
    val cacheFileSize: Long,
    val eventsFileSize: Long,
    val totalSources: Int,
    val cacheHits: Int,
    val cacheMisses: Int,
    val diskHits: Int
)
