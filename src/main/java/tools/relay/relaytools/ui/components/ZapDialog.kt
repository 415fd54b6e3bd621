/*
 * Runs a zap in three dialog steps: choosing the amount, waiting while createZapInvoice is
 * launched, and paying the returned invoice. The chosen amount, comment, private flag, invoice and
 * error live in remembered state, which createZapInvoice receives and updates. In the payment
 * step, a second state tracks NWC paying, waiting for a wallet app, success or failure. Text and
 * buttons switch on both states. onZapSent runs only from the Done or Paid button, never on its
 * own.
 */
package tools.relay.relaytools.ui.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.WalletService
import tools.relay.relaytools.service.ZapService

/**
 * Amounts are in sats, and the first preset is the default selection.
 */
private val presetAmounts = listOf(21L, 100L, 500L, 1000L, 5000L)

/**
 * Zapping a user, note or article: the amount, a comment and whether the zap is private; then the
 * invoice that the recipient's Lightning address returned, paid through the connected NWC wallet
 * or a wallet app. [onZapSent] gets the amount once the payment went through or the user says so.
 */
@Composable
fun ZapDialog(
    recipientPubkey: String,
    lightningAddress: String,
    recipientName: String,
    eventId: String?,
    eventKind: Int? = null,
    eventCoordinate: String? = null,
    zapRelays: List<String> = emptyList(),
    relayUrl: String? = null,
    senderRelays: List<String> = emptyList(),
    recipientRelays: List<String> = emptyList(),
    replyEventId: String? = null,
    zapService: ZapService,
    nwcService: NwcService?,
    walletService: WalletService,
    onDismiss: () -> Unit,
    onZapSent: (Long) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Processing is set before createZapInvoice starts; the step that follows is set by that call,
    // which receives dialogState, invoice and errorMessage.
    val dialogState = remember { mutableStateOf<ZapDialogInternalState>(ZapDialogInternalState.SelectAmount) }
    // The single amount that is zapped and reported, set by a preset chip or by the custom field.
    val selectedAmount = remember { mutableStateOf(presetAmounts[0]) }
    val customAmount = remember { mutableStateOf("") }
    val comment = remember { mutableStateOf("") }
    val isPrivateZap = remember { mutableStateOf(false) }
    val invoice = remember { mutableStateOf<ZapService.ZapInvoice?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Tracks progress only inside the payment step and is reset to Selecting whenever the user
    // goes back or tries again.
    val paymentState = remember { mutableStateOf<PaymentContentState>(PaymentContentState.Selecting) }
    // The receipt should reach the recipient's relays first, then where the note was seen and ours.
    val relays = (recipientRelays + listOfNotNull(relayUrl) + senderRelays + zapRelays).distinct()

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Zap $recipientName", maxLines = 1, overflow = TextOverflow.Ellipsis) },
        text = {
            when (dialogState.value) {
                ZapDialogInternalState.SelectAmount -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(lightningAddress, style = MaterialTheme.typography.bodySmall)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // A chip counts as selected only while the custom field is empty, and a
                        // tap clears that field, so a preset and a custom amount never both look
                        // chosen.
                        presetAmounts.forEach { amount ->
                            FilterChip(
                                selected = customAmount.value.isEmpty() && selectedAmount.value == amount,
                                onClick = { customAmount.value = ""; selectedAmount.value = amount },
                                label = { Text("$amount") },
                            )
                        }
                    }
                    // Non-digits are dropped, so "2a5" becomes 25. An empty field or a number
                    // beyond Long range parses to null and leaves selectedAmount at its last
                    // value.
                    OutlinedTextField(
                        value = customAmount.value,
                        onValueChange = { text ->
                            customAmount.value = text.filter { it.isDigit() }
                            customAmount.value.toLongOrNull()?.let { selectedAmount.value = it }
                        },
                        label = ZapDialogSingletons.customAmountLabel,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                    // The comment text is handed to createZapInvoice when the invoice is
                    // requested.
                    OutlinedTextField(value = comment.value, onValueChange = { comment.value = it },
                        label = ZapDialogSingletons.commentFieldLabel)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Private zap", modifier = Modifier.weight(1f))
                        Switch(checked = isPrivateZap.value, onCheckedChange = { isPrivateZap.value = it })
                    }
                    // An error shows under the amount step, so the user can fix the input and
                    // retry from there.
                    errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                }
                ZapDialogInternalState.Processing -> Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator()
                    Text("Requesting invoice…", modifier = Modifier.padding(start = 12.dp))
                }
                // Both payment callbacks do nothing when no invoice is held. NWC payment enters
                // Processing before launching sendPayment, so the NWC buttons are already gone
                // while it runs.
                ZapDialogInternalState.Payment -> PaymentContent(invoice.value, paymentState.value, nwcService,
                    walletService, context, onPayNwc = {
                        val current = invoice.value ?: return@PaymentContent
                        paymentState.value = PaymentContentState.Processing
                        scope.launch { sendPayment(nwcService, current, paymentState) }
                    }, onOpenWallet = {
                        val current = invoice.value ?: return@PaymentContent
                        paymentState.value = if (walletService.openWalletForPayment(current.bolt11)) {
                            PaymentContentState.WaitingForWallet
                        } else {
                            PaymentContentState.Failed("No wallet app can pay this invoice")
                        }
                    })
            }
        },
        confirmButton = {
            when (dialogState.value) {
                // The button is disabled at 0, which a typed "0" produces, and it clears any
                // earlier error before asking for a new invoice.
                ZapDialogInternalState.SelectAmount -> Button(
                    enabled = selectedAmount.value > 0,
                    onClick = {
                        errorMessage.value = null
                        dialogState.value = ZapDialogInternalState.Processing
                        scope.launch {
                            createZapInvoice(recipientPubkey, eventId, eventKind, eventCoordinate, relays, replyEventId,
                                zapService, lightningAddress, selectedAmount, comment, isPrivateZap, invoice,
                                dialogState, errorMessage)
                        }
                    },
                ) { Text("Zap ${selectedAmount.value} sats") }
                // No confirm button is shown while the invoice is requested.
                ZapDialogInternalState.Processing -> Unit
                ZapDialogInternalState.Payment -> when (paymentState.value) {
                    is PaymentContentState.Success -> TextButton(onClick = { onZapSent(selectedAmount.value) }, content = ZapDialogSingletons.doneLabel)
                    // While waiting for a wallet app, the user confirms the payment, and that
                    // reports the amount just as a success does.
                    PaymentContentState.WaitingForWallet -> TextButton(onClick = { onZapSent(selectedAmount.value) }, content = ZapDialogSingletons.paidLabel)
                    is PaymentContentState.Failed -> TextButton(onClick = { paymentState.value = PaymentContentState.Selecting }, content = ZapDialogSingletons.tryAgainLabel)
                    else -> Unit
                }
            }
        },
        dismissButton = {
            if (dialogState.value == ZapDialogInternalState.Payment && paymentState.value !is PaymentContentState.Success) {
                // Going back keeps the comment and amount, and the next confirm requests a new
                // invoice; after success only Cancel is offered.
                TextButton(onClick = {
                    paymentState.value = PaymentContentState.Selecting
                    dialogState.value = ZapDialogInternalState.SelectAmount
                }, content = ZapDialogSingletons.backButtonLabel)
            } else {
                // Cancel closes the dialog without reporting any amount.
                TextButton(onClick = onDismiss, content = ZapDialogSingletons.cancelLabel)
            }
        },
    )
}

/**
 * Draws the invoice and, for the current payment state, either a progress indicator, a result or
 * the ways to pay.
 */
@Composable
private fun PaymentContent(
    invoice: ZapService.ZapInvoice?,
    state: PaymentContentState,
    nwcService: NwcService?,
    walletService: WalletService,
    context: Context,
    onPayNwc: () -> Unit,
    onOpenWallet: () -> Unit,
) {
    // Draws nothing until an invoice exists, so the payment step stays blank if it is reached
    // without one.
    if (invoice == null) return
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Invoice for ${invoice.amountSats} sats", style = MaterialTheme.typography.titleSmall)
        Text(invoice.bolt11, maxLines = 3, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        when (state) {
            PaymentContentState.Processing -> CircularProgressIndicator()
            is PaymentContentState.Success -> Text("Paid")
            is PaymentContentState.Failed -> Text(state.error, color = MaterialTheme.colorScheme.error)
            PaymentContentState.WaitingForWallet -> Text("Finish the payment in your wallet app.")
            PaymentContentState.Selecting -> {
                // NWC payment is offered only when the NWC service has a live connection; the
                // wallet app and copy options are always there.
                if (nwcService?.connection != null) {
                    Button(onClick = onPayNwc, modifier = Modifier.fillMaxWidth(), content = ZapDialogSingletons.payWithNwcButton)
                }
                OutlinedButton(onClick = onOpenWallet, modifier = Modifier.fillMaxWidth(), content = ZapDialogSingletons.openWalletAppButton)
                // Copying puts the bolt11 text on the clipboard; the dialog state doesn't change,
                // so the user can still pay elsewhere and confirm.
                TextButton(onClick = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("invoice", invoice.bolt11))
                }) { Text("Copy invoice") }
            }
        }
    }
}
