package tools.relay.relaytools.service

import com.bririria.quartz.nip01Core.core.Event

/**
 * Interface for processing nostr events of specific kinds.
 *
 * Processors are registered with EventProcessorRegistry and handle
 * specific event kinds.
 */
interface EventProcessor {
    /**
     * The event kind this processor handles (use kinds for multi-kind processors).
     */
    val kind: Int

    /**
     * List of event kinds this processor handles.
     * Override this to handle multiple kinds with a single processor.
     * Defaults to [kind] for single-kind processors.
     */
    val kinds: List<Int> get() = listOf(kind)

    /**
     * Process a Nostr event.
     *
     * @param event The Nostr event to process
     * @param relayUrl The relay that delivered this event
     * @param afterEOSE True if this is from live feed, false if historical
     * @param context Context for processing
     * @return ProcessingResult describing what happened
     */
    suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult
}
