package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.data.DiscoveredRelay

/**
 * Body of [RelayDiscoveryService.discoverAll]: queries every relay, keeps the latest event per d-tag
 * and returns the parsed wss:// relays sorted by host.
 */
internal class DiscoverAllBlock(
    private val queryRelays: List<String>,
    private val timeoutMs: Long,
    private val service: RelayDiscoveryService,
    private val limit: Int,
) {
    suspend operator fun invoke(): List<DiscoveredRelay> {
        if (queryRelays.isEmpty()) return emptyList()

        val allEvents = mutableListOf<Event>()

        // Fetch ALL events from each relay (no topic filter)
        withTimeoutOrNull(timeoutMs) {
            // A throw from any fetchAllFromRelay cancels the others and propagates out of this
            // call.
            coroutineScope {
                // Each relay's reports are added as soon as it answers, so a timeout keeps them.
                queryRelays.distinct().map { relay ->
                    async {
                        val events = service.fetchAllFromRelay(relay, limit)
                        synchronized(allEvents) { allEvents.addAll(events) }
                    }
                }.awaitAll()
            }
        }

        // Dedup by d-tag (latest per d-tag)
        val latestByDTag = mutableMapOf<String, Event>()
        allEvents.forEach { event ->
            val dTag = event.tags.firstOrNull { it.size >= 2 && it[0] == "d" }?.get(1)
                ?: return@forEach
            // Events with no d tag or a blank one are dropped and never parsed.
            if (dTag.isNotBlank()) {
                val existing = latestByDTag[dTag]
                // When createdAt values tie, the first event seen is kept, so the order of relays
                // in the list decides.
                if (existing == null || event.createdAt > existing.createdAt) {
                    latestByDTag[dTag] = event
                }
            }
        }

        // Events that parseEvent rejects are skipped. Sorting by lowercased host gives a
        // case-insensitive order.
        val relays = latestByDTag.values.mapNotNull { event ->
            service.parseEvent(event)
        }.filter { it.url.startsWith("wss://") } // Ensure only wss:// relays are included
            .sortedBy { it.displayHost.lowercase() }

        Log.d("RelayDiscoveryService", "✅ discoverAll: ${relays.size} relay(s) after dedup (from ${allEvents.size} raw events)")

        return relays
    }
}
