package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import tools.relay.relaytools.data.DiscoveredRelay

import kotlinx.coroutines.withTimeoutOrNull

private const val TAG = "RelayDiscoveryService"

/**
 * Fetch kind 30166 events from [queryRelays] with a `#t` filter for [topic],
 * deduplicate by `d` tag (keeping newest `created_at`), and return parsed relays
 * in sorted order.
 *
 * @param queryRelays Relay URLs to query for kind 30166 events.
 * @param topic       Topic name to filter by (e.g. "marmot", "nostr").
 * @param timeoutMs   Timeout for the relay query in milliseconds.
 * @param limit       Max number of events to request per relay.
 * @return Discovered relays advertising [topic], sorted.
 */
suspend fun RelayDiscoveryService.discoverByTopic(
    queryRelays: List<String>,
    topic: String,
    timeoutMs: Long = RelayDiscoveryService.DEFAULT_TIMEOUT_MS,
    limit: Int = RelayDiscoveryService.DEFAULT_LIMIT,
): List<DiscoveredRelay> {
    // An empty relay list would leave nothing to query, so return early instead of opening a
    // subscription.
    if (queryRelays.isEmpty()) {
        Log.w(TAG, "No relays provided to query for NIP-66 topic '$topic'")
        return emptyList()
    }

    Log.d(TAG, "🔍 Discovering relays with topic='$topic' from ${queryRelays.size} relay(s): ${queryRelays.joinToString(", ")}")

    val rawEvents = mutableListOf<Event>()

    // A timeout is not an error here: whatever events arrived before it stays in rawEvents and
    // still gets processed.
    withTimeoutOrNull(timeoutMs) {
        queryTopicEvents(queryRelays, topic, limit, rawEvents)
    }

    // Deduplicate by d-tag, keeping newest per relay URL; blank d-tags are skipped
    val seen = mutableMapOf<String, Event>()
    for (event in rawEvents) {
        // A tag must hold a value at index 1 to count as a d-tag, and blank or missing values drop
        // the event.
        val dTag = event.tags.firstOrNull { it.size >= 2 && it[0] == "d" }?.get(1)?.takeIf { it.isNotBlank() } ?: continue
        val existing = seen[dTag]
        // Strictly newer wins, so on equal createdAt the event seen first is kept.
        if (existing == null || event.createdAt > existing.createdAt) {
            seen[dTag] = event
        }
    }

    // Events that parseEvent rejects are dropped silently, so the result can be smaller than the
    // dedup map.
    val relays = seen.values.mapNotNull { parseEvent(it) }

    // Filter to relays that explicitly advertised the requested topic via a kind 30166 `t` tag.
    // Relays without topic metadata are excluded — they should not be treated as supporting this functionality.
    val filtered = relays.filter { it.hasTopic(topic) }

    // Sort the matching relays
    val result = filtered.sortedWith(discoverByTopicComparator())

    // The raw count includes duplicates and unparsable events, so it can exceed the result size.
    Log.d(TAG, "✅ Discovery for '$topic': ${result.size} relay(s) after dedup (from ${rawEvents.size} raw events)")
    return result
}
