package tools.relay.relaytools.ui

/** Outcome of a reply attempt. */
data class ReplyResult(
    val success: Boolean,
    val eventId: String? = null,
    val errorMessage: String? = null
)
