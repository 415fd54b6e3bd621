/*
 * Forwards new pubkeys to the file service's profile request over the given client.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

suspend fun RelayInfoService.requestNewProfiles(newPubkeys: Set<String>, client: QuartzRelayClient) {
    runCatching {
        val fs = fileService ?: return@runCatching
        fs.requestProfiles(newPubkeys.toList(), client)
    }
}
