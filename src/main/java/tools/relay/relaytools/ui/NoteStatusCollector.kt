/*
 * Turns each broadcast status from the reply service into note-level detail. The raw status is
 * always copied into the view model. Broadcasting or Completed statuses also rebuild the relay
 * list of the detailed note status, leaving out the main relay. Other status kinds only update the
 * raw value.
 */
package tools.relay.relaytools.ui

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects broadcast status updates, filters background relays,
 * converts types, and updates DetailedBroadcastStatus in the ViewModel.
 */
internal class NoteStatusCollector(
    private val viewModel: RelayProfileViewModel,
    private val mainRelayUrl: String
) : FlowCollector<tools.relay.relaytools.service.BroadcastStatus> {
    override suspend fun emit(value: tools.relay.relaytools.service.BroadcastStatus) {
        viewModel._broadcastStatus.value = value
        Log.d("RelayProfileViewModel", "📡 Broadcast status updated: $value")

        when (value) {
            is tools.relay.relaytools.service.BroadcastStatus.Broadcasting -> {
                // A null detailed status stays null, because copy runs through the safe call.
                // Relay progress is therefore recorded only once that status has been given a
                // value.
                val detailedStatus = viewModel._detailedNoteBroadcastStatus.value
                // The relay list is rebuilt from each emission's results rather than merged, so a
                // relay missing from a later update disappears. Any result whose URL equals
                // mainRelayUrl is dropped.
                viewModel._detailedNoteBroadcastStatus.value = detailedStatus?.copy(
                    isComplete = false,
                    broadcastRelays = value.relayResults
                    .filter { it.relayUrl != mainRelayUrl }
                    .map { result ->
                        RelayBroadcastStatus(
                            relayUrl = result.relayUrl,
                            status = when (result.status) {
                                // While broadcasting, each service status maps to the UI status
                                // with the same name.
                                tools.relay.relaytools.service.RelayBroadcastResult.RelayStatus.PENDING -> RelayStatus.PENDING
                                tools.relay.relaytools.service.RelayBroadcastResult.RelayStatus.CONNECTING -> RelayStatus.CONNECTING
                                tools.relay.relaytools.service.RelayBroadcastResult.RelayStatus.SUCCESS -> RelayStatus.SUCCESS
                                tools.relay.relaytools.service.RelayBroadcastResult.RelayStatus.FAILED -> RelayStatus.FAILED
                            },
                            errorMessage = result.message
                        )
                    }
                )
            }
            is tools.relay.relaytools.service.BroadcastStatus.Completed -> {
                val detailedStatus = viewModel._detailedNoteBroadcastStatus.value
                viewModel._detailedNoteBroadcastStatus.value = detailedStatus?.copy(
                    isComplete = true,
                    broadcastRelays = value.relayResults
                    .filter { it.relayUrl != mainRelayUrl }
                    .map { result ->
                        RelayBroadcastStatus(
                            relayUrl = result.relayUrl,
                            status = when (result.status) {
                                // Once completed, only SUCCESS and FAILED carry over. Any other
                                // status, such as a relay still CONNECTING, is shown as PENDING
                                // alongside isComplete true.
                                tools.relay.relaytools.service.RelayBroadcastResult.RelayStatus.SUCCESS -> RelayStatus.SUCCESS
                                tools.relay.relaytools.service.RelayBroadcastResult.RelayStatus.FAILED -> RelayStatus.FAILED
                                else -> RelayStatus.PENDING
                            },
                            errorMessage = result.message
                        )
                    }
                )
            }
            else -> {}
        }
    }
}
