/*
 * Pays a zap invoice over NWC and records the outcome as a payment-screen state.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.service.NwcPaymentResult
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.ZapService

internal suspend fun sendPayment(
    nwcService: NwcService?,
    invoice: ZapService.ZapInvoice,
    paymentState: MutableState<PaymentContentState>
) {
    // A null service skips the call and leaves result null, which the null branch below reports as
    // NWC not configured.
    val result = nwcService?.payInvoice(invoice.bolt11)
    when (result) {
        is NwcPaymentResult.Success -> paymentState.value = PaymentContentState.Success(false)
        is NwcPaymentResult.Error -> paymentState.value = PaymentContentState.Failed(result.message)
        null -> paymentState.value = PaymentContentState.Failed("NWC not configured")
    }
}
