package tools.relay.relaytools.ui.management

import tools.relay.relaytools.service.RelayManagementService

/** Runs a mutation; on success applies it to the cache and shows the success
 *  message, otherwise shows the failure, then reports the outcome to `onDone`. */
private class RelayManagementMutation(
    private val controller: RelayManagementController,
    private val action: suspend () -> RelayManagementService.RelayManagementResult<Boolean>,
    private val successMessage: String,
    private val onDone: (Boolean) -> Unit,
    private val applyToCache: () -> Unit
) {
    suspend fun run() {
        val result = action()
        // Cleared before the outcome is checked, so the mutating flag drops on success and failure
        // alike.
        controller.mutating = false
        // Success needs both a successful call and data of exactly true; a null or false data
        // counts as failure.
        if (result.success && result.data == true) {
            applyToCache()
            controller.message = successMessage
        } else {
            controller.message = controller.describeFailure(result)
        }
        // Reports the same combined test, so onDone gets true only when the cache was updated.
        onDone(result.success && result.data == true)
    }
}
