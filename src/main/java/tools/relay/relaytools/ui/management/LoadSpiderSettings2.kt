/*
 * Reloading makes the same getSpiderSettings call with relayUrl as loadSpiderSettings, so both
 * return whatever that service call gives for the controller's relay.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.SpiderSettings
import tools.relay.relaytools.service.RelayManagementService

suspend fun RelayManagementController.reloadSpiderSettings(): RelayManagementService.RelayManagementResult<SpiderSettings> {
    return service.getSpiderSettings(relayUrl)
}
