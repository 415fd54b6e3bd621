/*
 * States a broadcast can report: Idle, Connecting, Broadcasting with completedRelays counted
 * against totalRelays, and Completed holding success and failure totals plus every relay's result.
 */
package tools.relay.relaytools.service

/**
 * Current status of broadcast operation.
 */
sealed class BroadcastStatus {
    object Idle : BroadcastStatus()
    object Connecting : BroadcastStatus()

    data class Broadcasting(
        val totalRelays: Int,
        val completedRelays: Int = 0,
        val relayResults: List<RelayBroadcastResult> = emptyList()
    ) : BroadcastStatus()

    data class Completed(
        val successful: Int,
        val failed: Int,
        val total: Int,
        val relayResults: List<RelayBroadcastResult>
    ) : BroadcastStatus()
}
