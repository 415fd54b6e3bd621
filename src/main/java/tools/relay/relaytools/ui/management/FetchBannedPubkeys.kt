/*
 * Fetches the banned pubkeys of the controller's relay through its service, and returns the result
 * wrapper without inspecting it.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.ManagedPubkeyEntry
import tools.relay.relaytools.service.RelayManagementService

internal suspend fun fetchBannedPubkeys(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<ManagedPubkeyEntry>> {
    return controller.service.listBannedPubkeys(controller.relayUrl)
}
