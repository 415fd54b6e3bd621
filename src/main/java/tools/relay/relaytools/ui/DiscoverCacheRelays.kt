package tools.relay.relaytools.ui

import androidx.compose.runtime.State
import tools.relay.relaytools.MultiRelayMonitorClient
import tools.relay.relaytools.data.DiscoveredRelay
import tools.relay.relaytools.service.RelayDiscoveryService
import tools.relay.relaytools.service.discoverByTopic
import tools.relay.relaytools.service.enrichWithNip11

/**
 * Discover cache relays by topic and enrich them with NIP-11 data
 */
internal suspend fun discoverCacheRelays(relayUrl: String, cacheRelays: State<List<String>>): List<DiscoveredRelay> {
    // Blank URLs are dropped and repeats removed, so each relay is asked only once even when it
    // appears in more than one list.
    val relayUrls = (MultiRelayMonitorClient.DEFAULT_MONITOR_RELAYS + relayUrl + readCacheRelays(cacheRelays))
        .filter { it.isNotBlank() }
        .distinct()

    val relayDiscoveryService = RelayDiscoveryService()

    // Step 1: Discover cache relays by topic
    val cacheRelays = relayDiscoveryService.discoverByTopic(relayUrls, "Cache")

    // Step 2: Enrich with NIP-11 data
    return relayDiscoveryService.enrichWithNip11(cacheRelays)
}
