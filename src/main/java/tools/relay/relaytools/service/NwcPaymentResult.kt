/*
 * A payment outcome: a preimage with optional fees, or an error code and message.
 */
package tools.relay.relaytools.service

sealed class NwcPaymentResult {
    data class Success(val preimage: String, val feesPaid: Long?) : NwcPaymentResult()
    data class Error(val code: String, val message: String) : NwcPaymentResult()
}
