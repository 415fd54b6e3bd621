/*
 * Hold the state of publishing a new kind 11 topic, with an error flag derived from the last
 * result.
 */
package tools.relay.relaytools.ui

/** Outcome of publishing a new thread (kind 11). */
data class TopicCreationResult(
    val success: Boolean,
    val eventId: String? = null,
    val errorMessage: String? = null
)

/** The new-thread sheet: publishing, then the result that the threads screen reports. */
data class TopicCreationUiState(
    val isLoading: Boolean = false,
    val lastResult: TopicCreationResult? = null,
    val showSuccessMessage: Boolean = false,
    val shouldCloseSheet: Boolean = false
) {
    /**
     * True only when a result exists and failed; with no result yet it is false.
     */
    val showErrorMessage: Boolean get() = lastResult?.success == false
}
