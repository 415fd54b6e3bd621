package tools.relay.relaytools.ui

import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.RelayBroadcastResult

/**
 * The broadcast of a new thread to the user's relays as the status sheet shows it: the main relay
 * has taken the thread, and each broadcast relay is pending, connecting, accepted or failed.
 */
internal fun BroadcastStatus.topicBroadcastStatusToUiState(mainRelayUrl: String): DetailedBroadcastStatus {
    val results = when (this) {
        is BroadcastStatus.Broadcasting -> relayResults
        is BroadcastStatus.Completed -> relayResults
        else -> emptyList()
    }
    return DetailedBroadcastStatus(
        mainRelayUrl = mainRelayUrl,
        mainRelayStatus = RelayStatus.SUCCESS,
        broadcastRelays = results.map { result ->
            val status = when (result.status) {
                RelayBroadcastResult.RelayStatus.PENDING -> RelayStatus.PENDING
                RelayBroadcastResult.RelayStatus.CONNECTING -> RelayStatus.CONNECTING
                RelayBroadcastResult.RelayStatus.SUCCESS -> RelayStatus.SUCCESS
                RelayBroadcastResult.RelayStatus.FAILED -> RelayStatus.FAILED
            }
            RelayBroadcastStatus(result.relayUrl, status, result.message)
        },
        isComplete = this is BroadcastStatus.Completed
    )
}
