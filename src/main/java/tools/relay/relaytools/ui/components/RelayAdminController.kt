/*
 * Runs relay ban actions on the caller's coroutine scope and exposes their outcome as
 * Compose-observable state. Both public actions go through runAdminAction, which sets a loading
 * state, awaits the service call, turns a thrown exception into a failure result, and then
 * replaces the state with a success or error message. Error text comes from getErrorMessage, which
 * checks authorization before the HTTP status. clearMessage drops only the message and keeps the
 * other flags.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.service.RelayManagementService

/**
 * Controller for relay admin operations with UI state management.
 * This class can be instantiated in composables to handle admin actions.
 */
class RelayAdminController(
    private val relayUrl: String,
    amberSignerManager: AmberSignerManager,
    amberSigningHelper: AmberSigningHelper?,
    private val scope: CoroutineScope
) {
    private val service = RelayManagementService(amberSignerManager, amberSigningHelper)

    /**
     * The private setter means only this controller's methods replace the state, and composables
     * reading it recompose on each replacement.
     */
    var state by mutableStateOf(RelayAdminUiState())
        private set

    /**
     * Unauthorized wins over any status code. For example, status 403 without the unauthorized
     * flag gives "HTTP 403: <message>", and a null status with a null message gives the generic
     * text.
     */
    private fun getErrorMessage(result: RelayManagementService.RelayManagementResult<Boolean>): String {
        if (result.isUnauthorized) {
            return "Access denied. You are not authorized to manage this relay."
        }
        return when (result.httpStatusCode) {
            404 -> "Relay management API not found. This relay may not support NIP-86."
            500 -> "Relay server error. Please try again later."
            null -> result.errorMessage ?: "Unknown error occurred"
            else -> "HTTP ${result.httpStatusCode}: ${result.errorMessage ?: "Unknown error"}"
        }
    }

    private fun runAdminAction(
        successMessage: String,
        action: suspend () -> RelayManagementService.RelayManagementResult<Boolean>
    ) {
        scope.launch {
            // This builds a fresh state rather than copying, so a message from an earlier action
            // disappears while the new one loads.
            state = RelayAdminUiState(isLoading = true)
            val result = try {
                action()
            } catch (e: Exception) {
                // A thrown exception becomes a failure result, so the loading state still ends in
                // an error message instead of staying on.
                RelayManagementService.RelayManagementResult.failure(e.message ?: "Unknown error")
            }
            state = if (result.success) {
                RelayAdminUiState(message = successMessage)
            } else {
                RelayAdminUiState(message = getErrorMessage(result), isError = true)
            }
        }
    }

    fun banEvent(eventId: String, reason: String?) = runAdminAction(
        successMessage = "Content has been removed from the relay."
    ) {
        service.banEvent(relayUrl, eventId, reason)
    }

    fun banPubkey(pubkey: String, reason: String?) = runAdminAction(
        successMessage = "Author has been banned from the relay."
    ) {
        service.banPubkey(relayUrl, pubkey, reason)
    }

    fun clearMessage() {
        state = state.copy(message = null)
    }
}
