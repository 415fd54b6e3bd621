/*
 * Forwards the pubkey list to the service's fileService, and requests nothing if fileService is
 * null.
 */
package tools.relay.relaytools.service

/**
 * Request profiles for pubkeys
 */
internal class PubkeyProfileRequester(
    private val service: RelayInfoService,
    private val pubkeys: List<String>
) {
    suspend fun requestProfiles() {
        service.fileService?.requestProfiles(pubkeys)
    }
}
