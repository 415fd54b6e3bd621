package tools.relay.relaytools.service

/**
 * Represents the result of broadcasting an event to a specific relay.
 */
data class RelayBroadcastResult(
    val relayUrl: String,
    val status: RelayStatus,
    val message: String? = null,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Lifecycle of one relay's broadcast: PENDING, then CONNECTING, ending in SUCCESS or FAILED.
     */
    enum class RelayStatus {
        PENDING,
        CONNECTING,
        SUCCESS,
        FAILED
    }
}
