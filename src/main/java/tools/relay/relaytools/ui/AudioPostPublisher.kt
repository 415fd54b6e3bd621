/*
 * Builds a signed audio post from an uploaded media attachment, submits it to one relay, and can
 * also rebroadcast it to the user's write relays. publishAudioPost runs in the view model's
 * coroutine scope. It asks relayInfoService for the signed event JSON, then passes it to
 * submitEvent with callbacks that update the shared compose-note state and detailed broadcast
 * status. A null event or a thrown exception ends the flow in an error state.
 */
package tools.relay.relaytools.ui

import android.util.Log

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.service.blossom.MediaAttachment

// --- Audio post publishing ---

private fun RelayProfileViewModel.onAudioPostPublished(eventId: String, broadcastToOwnRelays: Boolean) {
    // Marks the relay submission successful. It is complete only when no rebroadcast to the user's
    // own relays follows. A null status stays null.
    _detailedNoteBroadcastStatus.value = _detailedNoteBroadcastStatus.value?.copy(
        status = RelayStatus.SUCCESS,
        isComplete = !broadcastToOwnRelays
    )
    _composeNoteState.value = ComposeNoteUiState(
        result = ComposeNoteResult(success = true, eventId = eventId),
        isSuccess = true
    )
    Log.i(TAG, "🎙️ ✅ Audio post published: $eventId")
}

private fun RelayProfileViewModel.onAudioPostFailed(error: String) {
    // A failure ends the broadcast whether or not a rebroadcast was requested.
    _detailedNoteBroadcastStatus.value = _detailedNoteBroadcastStatus.value?.copy(
        status = RelayStatus.FAILED,
        isComplete = true
    )
    _composeNoteState.value = ComposeNoteUiState(
        result = ComposeNoteResult(success = false, error = error),
        isError = true
    )
}

private fun RelayProfileViewModel.reportAudioPostFailure(e: Exception) {
    Log.e(TAG, "🎙️ ❌ Audio post failed: ${e.message}")
    _composeNoteState.value = ComposeNoteUiState(
        result = ComposeNoteResult(success = false, error = e.message ?: "Unknown error"),
        isError = true
    )
}

internal fun RelayProfileViewModel.publishAudioPost(
    relayUrl: String,
    url: String,
    attachment: MediaAttachment,
    broadcastToOwnRelays: Boolean,
    amberSignerManager: AmberSignerManager
) {
    viewModelScope.launch {
        val signedEventJson = try {
            relayInfoService.createAudioPost(
                audioUrl = url,
                mimeType = attachment.mimeType,
                sha256 = attachment.sha256,
                sizeBytes = attachment.sizeBytes,
                durationSec = attachment.durationSec,
                waveform = attachment.waveform
            )
        } catch (e: Exception) {
            reportAudioPostFailure(e)
            return@launch
        }
        // A null result, unlike an exception, counts as a signing failure and clears the detailed
        // broadcast status.
        if (signedEventJson == null) {
            _composeNoteState.value = ComposeNoteUiState(
                result = ComposeNoteResult(success = false, error = "Failed to sign audio post"),
                isError = true
            )
            _detailedNoteBroadcastStatus.value = null
            return@launch
        }
        try {
            relayInfoService.submitEvent(
                relayUrl,
                signedEventJson,
                { eventId -> onAudioPostPublished(eventId, broadcastToOwnRelays) },
                { error -> onAudioPostFailed(error) }
            )
            // The rebroadcast reuses the same signed JSON and is passed the relay that was already
            // used.
            if (broadcastToOwnRelays) {
                broadcastNoteToWriteRelays(signedEventJson, emptyList(), amberSignerManager, relayUrl)
            }
        } catch (e: Exception) {
            reportAudioPostFailure(e)
        }
    }
}
