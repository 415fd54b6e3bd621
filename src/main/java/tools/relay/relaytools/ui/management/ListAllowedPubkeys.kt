/*
 * A suspending extension that fetches the allowed pubkey entries for the controller's relay by
 * passing its relayUrl to the service and returning that result unchanged.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.ManagedPubkeyEntry
import tools.relay.relaytools.service.RelayManagementService

// ========== List/Fetch from Relay ==========

suspend fun RelayManagementController.listAllowedPubkeys(): RelayManagementService.RelayManagementResult<List<ManagedPubkeyEntry>> {
    return service.listAllowedPubkeys(relayUrl)
}
