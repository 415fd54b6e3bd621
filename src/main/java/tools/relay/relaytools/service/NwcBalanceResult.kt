/*
 * A balance query outcome: a millisat amount, with sats truncated by integer division, or an error
 * message.
 */
package tools.relay.relaytools.service

sealed class NwcBalanceResult {
    data class Success(val balanceMsats: Long) : NwcBalanceResult() {
        val balanceSats: Long get() = balanceMsats / 1000
    }
    data class Error(val message: String) : NwcBalanceResult()
}
