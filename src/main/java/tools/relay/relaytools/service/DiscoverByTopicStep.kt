package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Queries each distinct relay for [topic] in parallel and collects the events into [allEvents].
 * A relay that fails contributes no events.
 */
internal class DiscoverByTopicStep(
    private val queryRelays: List<String>,
    private val service: RelayDiscoveryService,
    private val topic: String,
    private val limit: Int,
    private val allEvents: MutableList<Event>,
) {
    suspend operator fun invoke() {
        coroutineScope {
            // distinct() keeps a repeated relay URL from being queried twice. Any events found in
            // common are still appended once per relay.
            // Each relay's reports are added as soon as it answers, so a timeout keeps them.
            queryRelays.distinct().map { relay ->
                async {
                    val events = try {
                        service.fetchFromRelay(relay, topic, limit)
                    } catch (e: Throwable) {
                        Log.w("RelayDiscoveryService", "❌ Discovery fetch failed for $relay: ${e.message}")
                        emptyList()
                    }
                    synchronized(allEvents) { allEvents.addAll(events) }
                }
            }.awaitAll()
        }
    }
}
