/*
 * Holds the state of one group moderation request. isSubmitting and errorMessage are read-only
 * aliases for isProcessing and error.
 */
package tools.relay.relaytools.ui

/** A group moderation action (NIP-29 kinds 9000 to 9009) in progress, and how it ended. */
data class ModerationUiState(
    val isProcessing: Boolean = false,
    val successMessage: String? = null,
    val error: String? = null,
    /** The code of the last invite created (kind 9009). */
    val inviteCode: String? = null
) {
    val isSubmitting: Boolean get() = isProcessing
    val errorMessage: String? get() = error
}
