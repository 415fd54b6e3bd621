/*
 * Loads the relay's tiers by passing the controller's relayUrl to its service's listTiers and
 * returning that result.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.TierObject
import tools.relay.relaytools.service.RelayManagementService

private suspend fun loadEditorTiers1(controller: RelayManagementController): RelayManagementService.RelayManagementResult<List<TierObject>> {
    return controller.service.listTiers(controller.relayUrl)
}
