package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import unnamed.UtilHelpers

/**
 * Registry of event processors by kind.
 * Processors are looked up by event kind and called to handle events.
 * Supports both single-kind and multi-kind processors.
 */
class EventProcessorRegistry {
    /**
     * A later processor registered for the same kind replaces the earlier one for that kind.
     */
    private val processors = mutableMapOf<Int, EventProcessor>()

    fun register(processor: EventProcessor) {
        processor.kinds.forEach { kind ->
            processors[kind] = processor
        }
        Log.d("EventProcessorRegistry", "Registered processor for kinds ${processor.kinds}")
    }

    /**
     * Not synchronized, so registration should finish before events are processed from other
     * threads.
     */
    fun hasProcessor(kind: Int): Boolean = processors.containsKey(kind)

    suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        val processor = processors[event.kind]
        if (processor == null) {
            // Return Ignored for unknown kinds - not an error
            return ProcessingResult.Ignored
        }
        // Exceptions from a processor become an Error result instead of propagating, so one bad
        // event cannot stop the caller's loop.
        return try {
            processor.process(event, relayUrl, afterEOSE, context)
        } catch (e: Exception) {
            Log.e("EventProcessorRegistry", "Processor for kind ${event.kind} threw exception: ${e.message}", e)
            ProcessingResult.Error(UtilHelpers.concatTwo("Processor exception: ", e.message))
        }
    }

    /**
     * Get the number of registered kind mappings.
     */
    fun getProcessorCount(): Int = processors.size

    /**
     * Get all supported kinds.
     */
    fun getSupportedKinds(): Set<Int> = processors.keys.toSet()

    companion object
}
