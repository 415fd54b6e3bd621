/*
 * Turns the zap dialog's current choices into an invoice request and steers the dialog by the
 * outcome. Success stores the invoice and moves the dialog to Payment, while an error stores its
 * message and returns the dialog to SelectAmount.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.ZapConfig
import tools.relay.relaytools.service.ZapService

suspend fun createZapInvoice(
    recipientPubkey: String,
    eventId: String?,
    eventKind: Int?,
    eventCoordinate: String?,
    relays: List<String>,
    replyToEventId: String?,
    zapService: ZapService,
    recipientLud16: String,
    selectedAmount: MutableState<Long>,
    comment: MutableState<String>,
    isPrivateZap: MutableState<Boolean>,
    invoice: MutableState<ZapService.ZapInvoice?>,
    dialogState: MutableState<ZapDialogInternalState>,
    errorMessage: MutableState<String?>
) {
    // Amount, comment and privacy are read once here, so edits made while the request is pending
    // do not change it.
    val zapConfig = ZapConfig(
        recipientPubkey = recipientPubkey,
        amountSats = selectedAmount.value,
        comment = comment.value,
        isPrivate = isPrivateZap.value,
        eventId = eventId,
        eventKind = eventKind,
        eventCoordinate = eventCoordinate,
        relays = relays,
        replyToEventId = replyToEventId
    )
    val result = zapService.createZap(zapConfig, recipientLud16)
    when (result) {
        is ZapService.ZapResult.Success -> {
            // The invoice is set before the switch to Payment, so it is already present when that
            // state is observed.
            invoice.value = result.data
            dialogState.value = ZapDialogInternalState.Payment
        }
        is ZapService.ZapResult.Error -> {
            errorMessage.value = result.message
            dialogState.value = ZapDialogInternalState.SelectAmount
        }
    }
}
