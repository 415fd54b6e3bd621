/*
 * Result of a wallet payment attempt: launched, an error message, or no wallet found.
 */
package tools.relay.relaytools.data

sealed class WalletPaymentResult {
    object Launched : WalletPaymentResult()
    data class Error(val message: String) : WalletPaymentResult()
    object NoWalletFound : WalletPaymentResult()
}
