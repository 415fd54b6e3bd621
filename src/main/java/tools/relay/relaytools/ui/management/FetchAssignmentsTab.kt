/*
 * Suspending lookup of the relay's tier assignments that reads relayUrl from the controller and
 * forwards the service's result unchanged.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.TierAssignment
import tools.relay.relaytools.service.RelayManagementService

private suspend fun fetchAssignmentsTab(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<TierAssignment>> {
    return controller.service.listAssignments(controller.relayUrl)
}
