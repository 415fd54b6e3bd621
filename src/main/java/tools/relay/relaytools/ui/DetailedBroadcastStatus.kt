package tools.relay.relaytools.ui

/**
 * Detailed status model for publish progress
 */
data class DetailedBroadcastStatus(
    val mainRelayUrl: String,
    val mainRelayStatus: RelayStatus,
    val broadcastRelays: List<RelayBroadcastStatus>,
    val isComplete: Boolean
)
