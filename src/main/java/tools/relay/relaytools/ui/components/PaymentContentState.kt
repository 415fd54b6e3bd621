/*
 * Models the states of a payment flow; only Success and Failed carry data, a verification flag or
 * an error message.
 */
package tools.relay.relaytools.ui.components

internal sealed class PaymentContentState {
    object Selecting : PaymentContentState()
    object WaitingForWallet : PaymentContentState()
    object Processing : PaymentContentState()
    data class Success(val verified: Boolean) : PaymentContentState()
    data class Failed(val error: String) : PaymentContentState()
}
