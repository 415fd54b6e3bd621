/*
 * Passes a relay management-capability check to the view model's relay info service, handing over
 * the signer and the optional signing helper unchanged.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper

/**
 * Check whether a relay offers management capability
 */
internal suspend fun checkRelayManagementCapability(
    viewModel: RelayProfileViewModel,
    relayUrl: String,
    signer: AmberSignerManager,
    amberSigningHelper: AmberSigningHelper?
) {
    viewModel.relayInfoService.checkManagementCapability(relayUrl, signer, amberSigningHelper)
}
