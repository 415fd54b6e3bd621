/*
 * Fetches the allowed pubkeys for the controller's relay URL through its service, and passes the
 * service's result back untouched.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.ManagedPubkeyEntry
import tools.relay.relaytools.service.RelayManagementService

internal suspend fun fetchAllowedPubkeys(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<ManagedPubkeyEntry>> {
    return controller.service.listAllowedPubkeys(controller.relayUrl)
}
