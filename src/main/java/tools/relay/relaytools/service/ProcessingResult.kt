/*
 * Three outcomes, so callers can tell a skipped event from a failed one.
 */
package tools.relay.relaytools.service

/**
 * Outcome of [EventProcessor.process].
 */
sealed class ProcessingResult {
    /** The event was taken in; [incrementCounter] says whether it counts as a new item. */
    data class Success(val incrementCounter: Boolean = true) : ProcessingResult()

    data class Error(val message: String) : ProcessingResult()

    /**
     * A singleton, since it carries no data.
     */
    object Ignored : ProcessingResult()
}
