/*
 * Finds relays tagged with the "Directory" topic by querying the default monitor relays, relayUrl
 * and the profile relays as seeds. The discovered relays are then enriched with NIP-11 information
 * before being returned.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.service.discoverByTopic
import tools.relay.relaytools.service.enrichWithNip11
import tools.relay.relaytools.MultiRelayMonitorClient
import tools.relay.relaytools.data.DiscoveredRelay
import tools.relay.relaytools.service.RelayDiscoveryService

internal class RelayDirectoryLoader(
    private val relayUrl: String,
    private val viewModel: RelayProfileViewModel,
) {
    suspend fun load(): List<DiscoveredRelay> {
        val sources = MultiRelayMonitorClient.DEFAULT_MONITOR_RELAYS + relayUrl +
            viewModel.getRelayInfoService().getProfileRelays()
        // Blanks are removed and duplicates collapse, so a relayUrl equal to a default monitor
        // relay is queried once.
        val seedRelays = sources.filter { it.isNotBlank() }.distinct()
        val discovery = RelayDiscoveryService()
        val discovered = discovery.discoverByTopic(seedRelays, "Directory")
        return discovery.enrichWithNip11(discovered)
    }
}
