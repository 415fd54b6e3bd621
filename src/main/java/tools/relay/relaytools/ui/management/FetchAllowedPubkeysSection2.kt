/*
 * Suspends while the controller's service lists allowed pubkeys for the controller's relay URL,
 * then returns that result wrapper as is.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.ManagedPubkeyEntry
import tools.relay.relaytools.service.RelayManagementService

private suspend fun fetchAllowedPubkeysSection2(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<ManagedPubkeyEntry>> {
    return controller.service.listAllowedPubkeys(controller.relayUrl)
}
