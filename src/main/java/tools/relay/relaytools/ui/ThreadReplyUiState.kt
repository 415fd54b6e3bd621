package tools.relay.relaytools.ui

/** Outcome of sending a reply (kind 1111) in a thread. */
data class ThreadReplyResult(
    val success: Boolean,
    val eventId: String? = null,
    val error: String? = null
)

/** The thread reply box: sending, then whether the main relay took the reply. */
data class ThreadReplyUiState(
    val isSubmitting: Boolean = false,
    val result: ThreadReplyResult? = null,
    val submitSuccess: Boolean = false,
    val submitFailure: Boolean = false
)
