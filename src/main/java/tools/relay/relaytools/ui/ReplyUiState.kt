/*
 * Immutable snapshot of reply composing and submitting; defaults describe an idle, empty composer,
 * and changes go through copy.
 */
package tools.relay.relaytools.ui

data class ReplyUiState(
    val isComposing: Boolean = false,
    val replyContent: String = "",
    val isSubmitting: Boolean = false,
    val lastResult: ReplyResult? = null,
    val showSuccessMessage: Boolean = false,
    val showErrorMessage: Boolean = false,
)
