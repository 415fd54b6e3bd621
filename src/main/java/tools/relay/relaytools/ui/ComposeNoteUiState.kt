/*
 * Immutable submit state: defaults mean idle, no result, no messages shown.
 */
package tools.relay.relaytools.ui

data class ComposeNoteUiState(
    val isSubmitting: Boolean = false,
    val lastResult: ComposeNoteResult? = null,
    val showSuccessMessage: Boolean = false,
    val showErrorMessage: Boolean = false
)
