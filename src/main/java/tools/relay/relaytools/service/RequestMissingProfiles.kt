package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

internal suspend fun RelayInfoService.requestMissingProfiles(
    newPubkeys: Set<String>,
    client: tools.relay.relaytools.QuartzRelayClient
) {
    // Fetch profiles of authors that are not cached yet; failures are ignored
    runCatching { getFileService()?.requestProfiles(newPubkeys.toList(), client) }
}
