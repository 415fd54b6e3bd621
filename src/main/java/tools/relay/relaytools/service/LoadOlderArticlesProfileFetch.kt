/*
 * Requests profiles for the collected author pubkeys through the relay client used for the
 * articles. Any exception is swallowed by runCatching without logging, and a missing file service
 * makes the call do nothing.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

/**
 * Background fetch profiles for pubkeys collected during older articles loading
 */
internal class LoadOlderArticlesProfileFetch(
    private val service: RelayInfoService,
    private val newPubkeysForProfiles: Set<String>,
    private val client: QuartzRelayClient
) {
    suspend fun fetch() {
        runCatching {
            val fileService = service.getFileService() ?: return@runCatching
            val pubkeysList = newPubkeysForProfiles.toList()
            fileService.requestProfiles(pubkeysList, client)
        }
    }
}
