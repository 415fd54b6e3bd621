/*
 * Suspending fetch of the tier assignments for the controller's relay, which returns the service's
 * result, list included, without changing it.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.TierAssignment
import tools.relay.relaytools.service.RelayManagementService

private suspend fun fetchManagedAssignments(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<TierAssignment>> {
    return controller.service.listAssignments(controller.relayUrl)
}
