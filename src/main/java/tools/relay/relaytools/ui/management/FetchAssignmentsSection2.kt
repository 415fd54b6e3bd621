/*
 * Lists the tier assignments for the controller's relay URL through its service; the call
 * suspends, so it must run from a coroutine.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.TierAssignment
import tools.relay.relaytools.service.RelayManagementService

private suspend fun fetchAssignmentsSection2(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<TierAssignment>> {
    return controller.service.listAssignments(controller.relayUrl)
}
