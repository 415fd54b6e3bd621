/*
 * Sends a reply to a kind 11 thread, or to a reply inside it, through the relay info service. It
 * refuses a second call while one is still in progress and tracks the main relay's status as
 * sending, success or failure. It can also send the same signed event to the user's write relays.
 * The steps run in order: guard, mark submitting, reset broadcast status, send with callbacks,
 * then broadcast if asked.
 */
package tools.relay.relaytools.ui

import android.util.Log

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.Kind11Note

internal class RelayProfileViewModelSendThreadReply1(
    private val viewModel: RelayProfileViewModel,
    private val relayUrl: String,
    private val broadcastToUserRelays: Boolean,
    private val content: String,
    private val rootThread: Kind11Note,
    private val parentReply: Kind1111Reply?,
    private val amberSignerManager: AmberSignerManager,
) {
    suspend fun invoke() {
        // Prevent double submission - check if already submitting
        if (viewModel._threadReplyState.value.isSubmitting) {
            // The guard reads isSubmitting before this call sets it, so a duplicate call returns
            // without touching the reply state or the broadcast status.
            Log.w(
                    "RelayProfileViewModel",
                    "⚠️ Thread reply submission already in progress, ignoring duplicate call"
            )
            return
        }

        // A new state object replaces the old one, so results and flags from an earlier reply are
        // dropped.
        viewModel._threadReplyState.value = ThreadReplyUiState(isSubmitting = true)

        // Set up detailed broadcast status tracking for thread replies
        viewModel._detailedThreadBroadcastStatus.value =
                DetailedBroadcastStatus(
                        mainRelayUrl = relayUrl,
                        mainRelayStatus = RelayStatus.SENDING,
                        broadcastRelays = emptyList(),
                        isComplete = false
                )

        Log.d(
                "RelayProfileViewModel",
                "🧵 Sending thread reply via ViewModel (broadcast=$broadcastToUserRelays)..."
        )

        // The callbacks change the main relay status with ?.copy, so if the detailed status is
        // null by then it stays null; each callback also replaces the whole reply state with a new
        // object.
        val signedEvent =
                viewModel.relayInfoService.sendThreadReply(
                        content = content,
                        relayUrl = relayUrl,
                        rootThread = rootThread,
                        parentReply = parentReply,
                        amberSignerManager = amberSignerManager,
                        onSuccess = { eventId ->
                            Log.d(
                                    "RelayProfileViewModel",
                                    "🧵 ✅ Thread reply success on main relay: $eventId"
                            )
                            viewModel._detailedThreadBroadcastStatus.value =
                                    viewModel._detailedThreadBroadcastStatus.value?.copy(
                                            mainRelayStatus = RelayStatus.SUCCESS
                                    )
                            viewModel._threadReplyState.value =
                                    ThreadReplyUiState(
                                            result = ThreadReplyResult(success = true, eventId = eventId),
                                            submitSuccess = true
                                    )
                        },
                        onError = { error ->
                            Log.e(
                                    "RelayProfileViewModel",
                                    "🧵 ❌ Thread reply error on main relay: $error"
                            )
                            viewModel._detailedThreadBroadcastStatus.value =
                                    viewModel._detailedThreadBroadcastStatus.value?.copy(
                                            mainRelayStatus = RelayStatus.FAILED
                                    )
                            viewModel._threadReplyState.value =
                                    ThreadReplyUiState(
                                            result = ThreadReplyResult(success = false, error = error),
                                            submitFailure = true
                                    )
                        }
                )

        // Broadcast to user's write relays using the SAME signed event
        if (broadcastToUserRelays && signedEvent != null) {
            Log.d(
                    "RelayProfileViewModel",
                    "🧵 Broadcasting thread reply to user's write relays using SAME signed event: ${signedEvent.id?.take(8)}"
            )
            // The JSON of the event that is already signed is sent again, so the write relays get
            // the same event id and no second signature is needed.
            viewModel.broadcastThreadReplyToWriteRelays(
                    eventJson = signedEvent.toJson(),
                    amberSignerManager = amberSignerManager,
                    relayUrl = relayUrl
            )
        } else if (broadcastToUserRelays && signedEvent == null) {
            // Without a signed event there is nothing to send again, so the broadcast is skipped
            // and only a warning is logged.
            Log.w(
                    "RelayProfileViewModel",
                    "🧵 ⚠️ Cannot broadcast - failed to get signed event from main relay submission"
            )
        }
    }
}
