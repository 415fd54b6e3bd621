/*
 * An immutable snapshot of one admin action's loading flag and result message.
 */
package tools.relay.relaytools.ui.components

data class RelayAdminUiState(
    val isLoading: Boolean = false,
    val message: String? = null,
    val isError: Boolean = false
)
