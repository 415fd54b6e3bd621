package tools.relay.relaytools.ui.management

import tools.relay.relaytools.service.RelayManagementService

/**
 * Fetches one section's data into `cell` and ends its loading state; on failure
 * the cell gets the described error instead.
 */
private class RelayManagementRefresh<T : Any>(
    private val controller: RelayManagementController,
    private val cell: RelayManagementController.Cell<T>,
    private val fetch: suspend () -> RelayManagementService.RelayManagementResult<T?>
) {
    suspend fun run() {
        val result = fetch()
        // Loading ends whatever the outcome; on failure loaded stays as it was.
        cell.loading = false
        if (result.success) {
            // A successful null result is stored as null data and still marks the cell loaded.
            cell.data = result.data
            cell.loaded = true
        } else {
            cell.error = controller.describeFailure(result)
        }
    }
}
