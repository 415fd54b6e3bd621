/*
 * Holds one relay's discovery data as a plain value, adding a display host string and a
 * case-insensitive topic check.
 */
package tools.relay.relaytools.data

data class DiscoveredRelay(
    val url: String,
    val topics: List<String> = emptyList(),
    val networkTypes: List<String> = emptyList(),
    val rttOpen: Int? = null,
    val supportedNips: List<Int> = emptyList(),
    val monitorPubkey: String = "",
    val createdAt: Long = 0L,
    val paymentRequired: Boolean? = null,
    val authRequired: Boolean? = null,
    val name: String? = null,
    val paymentsUrl: String? = null,
    val iconUrl: String? = null,
    val description: String? = null,
    val nip11Fetched: Boolean = false,
) {
    val displayHost: String
        get() = url
            .removePrefix("wss://")
            .removePrefix("ws://")
            .trimEnd('/')

    fun hasTopic(topic: String): Boolean {
        if (topics.isEmpty()) return false
        // Case is ignored, so a stored "bitcoin" matches "Bitcoin".
        return topics.any { it.equals(topic, ignoreCase = true) }
    }
}
