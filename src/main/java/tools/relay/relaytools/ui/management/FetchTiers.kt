/*
 * Lists the relay's tiers through the controller's service for the controller's relay URL, and
 * returns that result unchanged.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.TierObject
import tools.relay.relaytools.service.RelayManagementService

private suspend fun fetchTiers(
    controller: RelayManagementController
): RelayManagementService.RelayManagementResult<List<TierObject>> {
    return controller.service.listTiers(controller.relayUrl)
}
