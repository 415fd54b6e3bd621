/*
 * Bundles the managers, services and callbacks that onboarding code uses, so the helpers that take
 * it receive everything as one argument and call its suspend lookups directly.
 */
package tools.relay.relaytools.ui.onboarding

import android.content.Intent

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.DiscoveredRelay
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.service.RelayListSearch
import tools.relay.relaytools.service.RelaySettingsService
import tools.relay.relaytools.ui.ManagementCapability

class OnboardingDeps(
    val amberSignerManager: AmberSignerManager,
    val onAmberLogin: (Intent) -> Unit,
    val onInstallAmber: () -> Unit,
    val findMyRelays: suspend (hexPubkey: String) -> RelayListSearch,
    val discoverRelays: suspend () -> List<DiscoveredRelay>,
    val discoverByTopic: suspend (topicId: String) -> List<DiscoveredRelay>,
    val favoritesManager: RelayFavoritesManager,
    val settingsService: RelaySettingsService,
    val checkTrustLens: suspend (hexPubkey: String) -> Boolean?,
    val checkManagementCapability: suspend (relayUrl: String) -> ManagementCapability,
)
