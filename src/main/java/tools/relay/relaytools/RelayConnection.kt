package tools.relay.relaytools

import com.bririria.quartz.nip01Core.relay.client.single.basic.BasicRelayClient

/**
 * Simple data class to track relay connection state
 */
data class RelayConnection(
    val url: String,
    val client: BasicRelayClient,
    var isConnected: Boolean = false,
    var hasReceivedEOSE: Boolean = false
)
