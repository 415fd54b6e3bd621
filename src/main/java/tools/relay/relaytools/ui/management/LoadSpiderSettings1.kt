/*
 * A suspending extension that loads the spider settings for the controller's relay by passing
 * relayUrl to the service's getSpiderSettings and returning its result unchanged.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.SpiderSettings
import tools.relay.relaytools.service.RelayManagementService

suspend fun RelayManagementController.loadSpiderSettings(): RelayManagementService.RelayManagementResult<SpiderSettings> {
    return service.getSpiderSettings(relayUrl)
}
