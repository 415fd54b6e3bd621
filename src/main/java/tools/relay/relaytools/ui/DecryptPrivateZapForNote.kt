/*
 * Tries to reveal the private zap attached to a note and records the outcome in Compose state.
 * When the service decrypts directly, the sender, message, event id and amount are stored under
 * the note id, and the view model is asked for the sender's profile. When the service needs an
 * external signer, the note id is parked as pending and a NIP-04 decrypt intent is launched, so
 * the result comes back through the launcher. Each failure path clears the in-progress note id.
 */
package tools.relay.relaytools.ui

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.service.PrivateZapService

internal suspend fun decryptPrivateZapForNote(
    privateZapService: PrivateZapService,
    anonTag: String,
    ephemeralPubkey: String,
    note: RelayNote,
    viewModel: RelayProfileViewModel,
    amberSignerManager: AmberSignerManager?,
    amberSigningHelper: AmberSigningHelper?,
    decryptLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    decryptedPrivateZaps: androidx.compose.runtime.MutableState<Map<String, RevealedPrivateZap>>,
    decryptingNoteId: androidx.compose.runtime.MutableState<String?>,
    pendingDecryptNoteId: androidx.compose.runtime.MutableState<String?>,
) {
    try {
        val result = privateZapService.attemptDecryptPrivateZap(anonTag, ephemeralPubkey)
        when (result) {
            is PrivateZapService.DecryptAttemptResult.Success -> {
                // Adding a pair keeps the entries for other notes, and a second success for the
                // same note replaces its entry.
                decryptedPrivateZaps.value = decryptedPrivateZaps.value + (
                    note.id to RevealedPrivateZap(
                        senderPubkey = result.decryptedZap.senderPubkey,
                        message = result.decryptedZap.message,
                        eventId = result.decryptedZap.eventId,
                        amountSats = result.decryptedZap.amountSats
                    )
                )
                viewModel.requestProfiles(listOf(result.decryptedZap.senderPubkey))
                decryptingNoteId.value = null
            }
            is PrivateZapService.DecryptAttemptResult.NeedsIntent -> {
                pendingDecryptNoteId.value = note.id
                val intent = amberSignerManager?.createNip04DecryptIntent(result.ciphertext, result.ephemeralPubkey)
                if (intent != null) {
                    amberSigningHelper?.markSigningStarted()
                    // The in-progress note id stays set while the signer activity is open.
                    decryptLauncher.launch(intent)
                } else {
                    decryptingNoteId.value = null
                }
            }
            is PrivateZapService.DecryptAttemptResult.Failed -> {
                decryptingNoteId.value = null
            }
        }
    } catch (e: Exception) {
        // Any exception from the attempt is swallowed here, and only the progress marker is reset.
        decryptingNoteId.value = null
    }
}
