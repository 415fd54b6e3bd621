/*
 * Holds the wallet's alias, network and supported method names, or an error message.
 */
package tools.relay.relaytools.service

sealed class NwcInfoResult {
    data class Success(
        val alias: String?,
        val network: String?,
        val methods: List<String>
    ) : NwcInfoResult()
    data class Error(val message: String) : NwcInfoResult()
}
