/*
 * Reads the relay URL from the controller and asks its service for banned pubkeys, then returns
 * whatever result the service produces.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.ManagedPubkeyEntry
import tools.relay.relaytools.service.RelayManagementService

private suspend fun fetchBannedPubkeysSection4(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<ManagedPubkeyEntry>> {
    return controller.service.listBannedPubkeys(controller.relayUrl)
}
