/*
 * Fetches the Spider settings for the controller's relay URL through the controller's shared
 * service and returns the raw result without writing to the spider cell.
 */
package tools.relay.relaytools.ui.management

import tools.relay.relaytools.data.SpiderSettings
import tools.relay.relaytools.service.RelayManagementService

/** Loads the Spider settings of the controller's relay. */
private class ManagementSpiderLoadTwo(private val controller: RelayManagementController) {
    suspend operator fun invoke(): RelayManagementService.RelayManagementResult<SpiderSettings?> =
        controller.service.getSpiderSettings(controller.relayUrl)
}
