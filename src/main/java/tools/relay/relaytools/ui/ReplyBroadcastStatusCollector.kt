/*
 * Mirrors each BroadcastStatus emitted by the reply broadcast service into the view model's state.
 * Every value is written to the raw status flow. Broadcasting and Completed values also rebuild
 * the per-relay list inside the detailed status, mapping each RelayBroadcastResult to a UI
 * RelayStatus. The two branches differ only in how unfinished relays are shown and in whether the
 * detailed status is marked complete.
 */
package tools.relay.relaytools.ui

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.RelayBroadcastResult

internal class ReplyBroadcastStatusCollector(
    private val viewModel: NoteDetailViewModel
) : FlowCollector<BroadcastStatus> {
    override suspend fun emit(value: BroadcastStatus) {
            Log.d("NoteDetailViewModel", "📡 Broadcast status update received: $value")
            // Written before the branch, so every variant reaches _broadcastStatus, including ones
            // the when ignores.
            viewModel._broadcastStatus.value = value

            // Both branches copy the existing detailed status, so if it is null it stays null and
            // the relay results are dropped.
            when (value) {
                is BroadcastStatus.Broadcasting -> {
                    // Update detailed status with current progress
                    viewModel._detailedBroadcastStatus.value = viewModel._detailedBroadcastStatus.value?.copy(
                        broadcastRelays = value.relayResults.map { result ->
                            RelayBroadcastStatus(
                                relayUrl = result.relayUrl,
                                status = when (result.status) {
                                    RelayBroadcastResult.RelayStatus.SUCCESS -> RelayStatus.SUCCESS
                                    RelayBroadcastResult.RelayStatus.FAILED -> RelayStatus.FAILED
                                    // Mid-broadcast, a pending relay counts as still connecting.
                                    RelayBroadcastResult.RelayStatus.PENDING -> RelayStatus.CONNECTING
                                    RelayBroadcastResult.RelayStatus.CONNECTING -> RelayStatus.CONNECTING
                                }
                            )
                        }
                    )
                    Log.d("NoteDetailViewModel", "📡 Updated detailed broadcast status: ${viewModel._detailedBroadcastStatus.value?.broadcastRelays?.size} relays")
                }
                is BroadcastStatus.Completed -> {
                    // Mark final status as complete
                    viewModel._detailedBroadcastStatus.value = viewModel._detailedBroadcastStatus.value?.copy(
                        isComplete = true,
                        broadcastRelays = value.relayResults.map { result ->
                            RelayBroadcastStatus(
                                relayUrl = result.relayUrl,
                                status = when (result.status) {
                                    RelayBroadcastResult.RelayStatus.SUCCESS -> RelayStatus.SUCCESS
                                    RelayBroadcastResult.RelayStatus.FAILED -> RelayStatus.FAILED
                                    // After completion, a relay still pending or connecting never
                                    // succeeded, so it is shown as FAILED; only SUCCESS maps to
                                    // SUCCESS.
                                    RelayBroadcastResult.RelayStatus.PENDING -> RelayStatus.FAILED
                                    RelayBroadcastResult.RelayStatus.CONNECTING -> RelayStatus.FAILED
                                }
                            )
                        }
                    )
                    // Only this branch sets isComplete; Broadcasting updates leave it unchanged.
                    Log.d("NoteDetailViewModel", "📡 Broadcast COMPLETED: ${viewModel._detailedBroadcastStatus.value?.broadcastRelays?.size} relays, complete=${viewModel._detailedBroadcastStatus.value?.isComplete}")
                }
                else -> {
                    // Other statuses leave the detailed status unchanged
                }
            }
        }
}
