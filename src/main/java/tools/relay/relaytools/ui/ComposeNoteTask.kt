/*
 * Builds a note from the text, the mentions and the attachments that have a URL, signs it, and
 * submits it to one relay. The outcome comes back only through the submitEvent callbacks, which
 * set the compose state and the main-relay broadcast status. On success the callback also places
 * the note in the stream at once. When broadcastToOwnRelays is set, a separate coroutine sends the
 * same signed event to other relays, and that step does not depend on the main relay's result.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.service.blossom.MediaAttachment

internal suspend fun RelayProfileViewModel.composeNoteAndSubmit(
    mentionedPubkeys: List<String>,
    broadcastToOwnRelays: Boolean,
    attachments: List<MediaAttachment>,
    content: String,
    amberSignerManager: AmberSignerManager,
    relayUrl: String
) {
    try {
        Log.d("RelayProfileViewModel", "📝 Composing note with ${mentionedPubkeys.size} mentions, broadcastToOwnRelays=$broadcastToOwnRelays")
        // Attachments with a null url are dropped by mapNotNull and get no imeta tag. For example,
        // three attachments where one has no url yet produce two tags.
        val imetaTags = attachments
            .mapNotNull { attachment ->
                val url = attachment.url ?: return@mapNotNull null
                tools.relay.relaytools.utils.ImetaUtils.buildImetaTag(
                    url = url,
                    mimeType = attachment.mimeType,
                    sha256 = attachment.sha256,
                    sizeBytes = attachment.sizeBytes,
                    dim = attachment.dim,
                    durationSec = attachment.durationSec,
                    waveform = attachment.waveform,
                    alt = attachment.alt
                )
            }
        // A null result means signing or creation failed and is handled in the else branch; a
        // non-null result is the signed event JSON used for every submission below.
        val signedEvent = relayInfoService.createNote(
            content = content,
            mentionedPubkeys = mentionedPubkeys,
            amberSignerManager = amberSignerManager,
            imetaTags = imetaTags
        )

        if (signedEvent != null) {
            Log.d("RelayProfileViewModel", "📝 Note created, submitting to relay: $relayUrl")
            // Neither success nor failure is known here, because each is reported only through the
            // onSuccess and onError callbacks.
            relayInfoService.submitEvent(
                relayUrl = relayUrl,
                eventJson = signedEvent,
                onSuccess = { okResponse ->
                    Log.d("RelayProfileViewModel", "📝 ✅ Note submitted successfully to main relay: $okResponse")
                    _detailedNoteBroadcastStatus.value = _detailedNoteBroadcastStatus.value?.copy(
                        mainRelayStatus = RelayStatus.SUCCESS
                    )
                    _composeNoteState.value = ComposeNoteUiState(
                        lastResult = ComposeNoteResult(success = true, eventId = okResponse),
                        showSuccessMessage = true
                    )
                    // The note shows in the stream at once, kept until the relay's feed brings it.
                    insertOptimisticNote(signedEvent, relayUrl)
                },
                onError = { error ->
                    Log.e("RelayProfileViewModel", "📝 ❌ Failed to submit note to main relay: $error")
                    _detailedNoteBroadcastStatus.value =
                        _detailedNoteBroadcastStatus.value?.copy(mainRelayStatus = RelayStatus.FAILED)
                    _composeNoteState.value = ComposeNoteUiState(
                        lastResult = ComposeNoteResult(success = false, errorMessage = "Main relay failed: $error. Broadcasting to user relays..."),
                        showErrorMessage = true
                    )
                }
            )

            if (broadcastToOwnRelays) {
                Log.d("RelayProfileViewModel", "📝 Broadcasting note to user's write relays + mentioned users' read relays...")
                // The broadcast runs in viewModelScope, so this function does not wait for it and
                // the catch below does not see its exceptions. It is cancelled when the view model
                // is cleared.
                viewModelScope.launch {
                    broadcastNoteToWriteRelays(signedEvent, mentionedPubkeys, amberSignerManager, relayUrl)
                }
            }
        } else {
            Log.e("RelayProfileViewModel", "📝 ❌ Failed to create note event")
            _composeNoteState.value = ComposeNoteUiState(
                lastResult = ComposeNoteResult(success = false, errorMessage = "Failed to sign note event"),
                showErrorMessage = true
            )
        }
    } catch (e: Exception) {
        // The catch covers tag building, note creation and the submitEvent call itself. An
        // exception with no message is shown as "Unknown error".
        Log.e("RelayProfileViewModel", "📝 ❌ Error composing/submitting note: ${e.message}", e)
        _composeNoteState.value = ComposeNoteUiState(
            lastResult = ComposeNoteResult(success = false, errorMessage = e.message ?: "Unknown error"),
            showErrorMessage = true
        )
    }
}
