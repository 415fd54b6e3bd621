/*
 * Immutable submit state; the null id and null error by default mean neither outcome yet.
 */
package tools.relay.relaytools.ui

data class CreateGroupUiState(
    val isSubmitting: Boolean = false,
    val createdGroupId: String? = null,
    val errorMessage: String? = null
)
