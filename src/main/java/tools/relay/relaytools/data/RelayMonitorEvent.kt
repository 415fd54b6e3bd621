package tools.relay.relaytools.data

/**
 * Relay monitor event.
 * Contains network test data for a specific relay.
 */
data class RelayMonitorEvent(
    val relayUrl: String,
    val rtt: Long? = null,
    val rttOpen: Long? = null,
    val rttRead: Long? = null,
    val rttWrite: Long? = null,
    val networkType: String? = null,
    val relayType: String? = null,
    val supportedNips: List<Int> = emptyList(),
    val requirements: List<String> = emptyList(),
    val topics: List<String> = emptyList(),
    val acceptedKinds: List<Int> = emptyList(),
    val rejectedKinds: List<Int> = emptyList(),
    val geohash: String? = null,
    val relayLocation: String? = null,
    val language: String? = null,
    val online: Boolean = false,
    val lastCheck: Long = 0L,
    val error: String? = null,
    val ssl: Boolean = false,
    val monitorPubkey: String,
    val nip11Content: String? = null,
    val allTags: Map<String, List<String>> = emptyMap()
)
