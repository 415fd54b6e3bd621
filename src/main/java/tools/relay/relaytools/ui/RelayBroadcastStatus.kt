package tools.relay.relaytools.ui

/**
 * Represents the status of a note being broadcast to a relay
 */
data class RelayBroadcastStatus(
    val relayUrl: String,
    val status: RelayStatus,
    val errorMessage: String? = null
)
