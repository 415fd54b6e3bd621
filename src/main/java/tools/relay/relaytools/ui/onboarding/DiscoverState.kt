/*
 * Models relay discovery progress as idle, loading, failed, or loaded with the discovered relays.
 */
package tools.relay.relaytools.ui.onboarding

import tools.relay.relaytools.data.DiscoveredRelay

sealed interface DiscoverState {
    data object Idle : DiscoverState
    data object Loading : DiscoverState
    data class Loaded(val relays: List<DiscoveredRelay>) : DiscoverState
    /**
     * Failed carries no error detail.
     */
    data object Failed : DiscoverState
}
