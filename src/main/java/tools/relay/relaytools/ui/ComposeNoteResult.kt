/*
 * Carries a success flag plus an optional event id and error message, both null by default.
 */
package tools.relay.relaytools.ui

data class ComposeNoteResult(
    val success: Boolean,
    val eventId: String? = null,
    val errorMessage: String? = null
)
