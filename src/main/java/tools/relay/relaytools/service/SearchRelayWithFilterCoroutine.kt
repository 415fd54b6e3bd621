/*
 * Passes the pubkeys collected by a search to the file service's profile request, using the given
 * client.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

/**
 * Requests the profiles of newly seen pubkeys, ignoring any failure.
 */
class SearchRelayWithFilterCoroutine(
    private val service: RelayInfoService,
    private val newPubkeys: Set<String>,
    private val client: QuartzRelayClient
) {
    suspend fun fetchProfiles() {
        try {
            // If there is no file service, nothing is requested; the set is snapshotted into a
            // list at call time.
            val fileService = service.fileService ?: return
            val list = newPubkeys.toList()
            fileService.requestProfiles(list, client)
        } catch (_: Throwable) {
            // ignore
        }
    }
}
