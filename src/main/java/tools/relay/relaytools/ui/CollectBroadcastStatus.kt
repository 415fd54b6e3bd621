/*
 * Mirrors a broadcast service's status flow into the view model. Each emitted status is stored as
 * is, and Broadcasting and Completed statuses also rebuild the per-relay list in the detailed
 * topic broadcast status. Those lists leave out the given relayUrl, and isComplete is set true
 * only on Completed. Because collect suspends until the flow ends, callers need a coroutine of its
 * own for this.
 */
package tools.relay.relaytools.ui

import android.util.Log
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.RelayBroadcastResult
import tools.relay.relaytools.service.ReplyBroadcastService

internal suspend fun RelayProfileViewModel.collectBroadcastStatus(
    broadcastService: ReplyBroadcastService,
    relayUrl: String
) {
    broadcastService.broadcastStatus.collect { status ->
        _broadcastStatus.value = status
        Log.d("RelayProfileViewModel", "📡 Broadcast status updated: $status")

        // Only Broadcasting and Completed touch the detailed status; any other status only updates
        // _broadcastStatus.
        when (status) {
            is BroadcastStatus.Broadcasting -> {
                // The safe-call copy leaves a null detailed status as null, so no relay list
                // appears until that status has been set.
                _detailedTopicBroadcastStatus.value = _detailedTopicBroadcastStatus.value?.copy(
                    broadcastRelays = status.relayResults
                        .filter { it.relayUrl != relayUrl }
                        .map {
                            // Maps each service status one-to-one onto the UI RelayStatus and
                            // carries the relay's message as errorMessage.
                            RelayBroadcastStatus(
                                relayUrl = it.relayUrl,
                                status = when (it.status) {
                                    RelayBroadcastResult.RelayStatus.PENDING -> RelayStatus.PENDING
                                    RelayBroadcastResult.RelayStatus.CONNECTING -> RelayStatus.CONNECTING
                                    RelayBroadcastResult.RelayStatus.SUCCESS -> RelayStatus.SUCCESS
                                    RelayBroadcastResult.RelayStatus.FAILED -> RelayStatus.FAILED
                                },
                                errorMessage = it.message
                            )
                        },
                    isComplete = false
                )
            }
            is BroadcastStatus.Completed -> {
                // On completion only SUCCESS and FAILED carry over; a relay still PENDING or
                // CONNECTING is shown as PENDING.
                _detailedTopicBroadcastStatus.value = _detailedTopicBroadcastStatus.value?.copy(
                    broadcastRelays = status.relayResults
                        .filter { it.relayUrl != relayUrl }
                        .map {
                            RelayBroadcastStatus(
                                relayUrl = it.relayUrl,
                                status = when (it.status) {
                                    RelayBroadcastResult.RelayStatus.SUCCESS -> RelayStatus.SUCCESS
                                    RelayBroadcastResult.RelayStatus.FAILED -> RelayStatus.FAILED
                                    else -> RelayStatus.PENDING
                                },
                                errorMessage = it.message
                            )
                        },
                    isComplete = true
                )
            }
            else -> {}
        }
    }
}
