/*
 * Reads discovery reports from monitor relays, and relay documents over HTTP. fetch opens its own
 * client for each relay query, waits for either the collected events or an unreachable signal, and
 * always disconnects afterwards. parseEvent turns one report into a DiscoveredRelay, and
 * fetchNip11 reads a relay's description of itself. discoverAll and queryTopicEvents hand this
 * service to DiscoverAllBlock and DiscoverByTopicStep.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.selects.select
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.DiscoveredRelay
import tools.relay.relaytools.data.RelayInformation

/**
 * Finds relays through NIP-66: the kind 30166 reports that monitors publish about each relay (its
 * URL in `d`, topics in `t`, network in `n`, NIPs in `N`, requirements in `R`, `rtt-open`), and
 * fills in what a relay says of itself through NIP-11.
 */
class RelayDiscoveryService {
    /**
     * Relay documents carry many keys beyond RelayInformation's, so unknown ones are skipped.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /** Every relay that the monitors on [queryRelays] report, the newest report per relay. */
    suspend fun discoverAll(
        queryRelays: List<String>,
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        limit: Int = DEFAULT_LIMIT,
    ): List<DiscoveredRelay> = DiscoverAllBlock(queryRelays, timeoutMs, this, limit)()

    internal suspend fun queryTopicEvents(queryRelays: List<String>, topic: String, limit: Int, allEvents: MutableList<Event>) =
        DiscoverByTopicStep(queryRelays, this, topic, limit, allEvents)()

    /** The kind 30166 reports on [relay] that carry the topic [topic]. */
    internal suspend fun fetchFromRelay(relay: String, topic: String, limit: Int): List<Event> =
        fetch(relay, Filter(kinds = listOf(KIND_RELAY_DISCOVERY), tags = mapOf("t" to listOf(topic)), limit = limit))

    /** All kind 30166 reports on [relay]. */
    internal suspend fun fetchAllFromRelay(relay: String, limit: Int): List<Event> =
        fetch(relay, Filter(kinds = listOf(KIND_RELAY_DISCOVERY), limit = limit))

    private suspend fun fetch(relay: String, filter: Filter): List<Event> {
        // A private scope for each call, so cancelling it in finally also stops the async query.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val client = QuartzRelayClient(scope)
        // A relay that cannot be reached ends its own wait at once, with nothing.
        val unreachable = CompletableDeferred<List<Event>>()
        client.connectionCallback = DiscoveryConnectionCallback { unreachable.complete(emptyList()) }
        return try {
            client.connect(relay)
            // nanoTime keeps subscription ids from colliding across calls.
            val subId = "discovery_${System.nanoTime()}"
            // select takes whichever completes first: the collected events, or the empty list from
            // the connection callback.
            val answer = scope.async { fetchFromRelayResult(client, subId, filter, mutableListOf(), relay) }
            select { answer.onAwait { it }; unreachable.onAwait { it } }
        } finally {
            client.disconnect()
            scope.cancel()
        }
    }

    /** The relay a kind 30166 report describes, or null for another kind or a report without `d`. */
    fun parseEvent(event: Event): DiscoveredRelay? {
        if (event.kind != KIND_RELAY_DISCOVERY) return null
        // Only tags that carry a value count, so a bare `t` tag is skipped.
        fun values(name: String) = event.tags.filter { it.size >= 2 && it[0] == name }.map { it[1] }
        // Takes the first `d` value, trimmed; when it is blank, the whole report gives null.
        val url = values("d").firstOrNull()?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val requirements = values("R")
        // Example: R tags `auth` and `!payment` give authRequired true and paymentRequired false.
        // With neither form present, the value stays null.
        fun requirement(name: String): Boolean? = when {
            name in requirements -> true
            "!$name" in requirements -> false
            else -> null
        }
        // rtt-open and N values that are not numbers are dropped rather than failing the report.
        return DiscoveredRelay(
            url = url,
            topics = values("t"),
            networkTypes = values("n"),
            rttOpen = values("rtt-open").firstOrNull()?.toIntOrNull(),
            supportedNips = values("N").mapNotNull { it.toIntOrNull() },
            monitorPubkey = event.pubKey,
            createdAt = event.createdAt,
            paymentRequired = requirement("payment"),
            authRequired = requirement("auth"),
        )
    }

    /** Relays by host, ignoring case. */
    internal fun discoverByTopicComparator(): Comparator<DiscoveredRelay> = compareBy { it.displayHost.lowercase() }

    /** The relay's NIP-11 document, or null when it serves none. Blocks while it is fetched. */
    fun fetchNip11(url: String): RelayInformation? {
        // The websocket scheme is swapped for its HTTP one, so the same host is asked for its
        // document; other URLs pass through unchanged.
        val httpUrl = url.trim().replace("wss://", "https://").replace("ws://", "http://")
        val request = Request.Builder().url(httpUrl).header("Accept", "application/nostr+json").build()
        try {
            // A reply outside 2xx gives null.
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                // A body that is not a valid document throws in decoding and ends as null through
                // the catch below.
                return response.body?.string()?.let { json.decodeFromString<RelayInformation>(it) }
            }
        } catch (e: Exception) {
            Log.d(TAG, "NIP-11 fetch failed for $url: ${e.message}")
            return null
        }
    }

    companion object {
        const val TAG = "RelayDiscoveryService"
        /**
         * The kind that parseEvent accepts and that both fetch filters ask for.
         */
        const val KIND_RELAY_DISCOVERY = 30166
        const val DEFAULT_TIMEOUT_MS = 10_000L
        const val DEFAULT_LIMIT = 500
        const val DEFAULT_NIP11_CONCURRENCY = 8
        const val DEFAULT_NIP11_TIMEOUT_MS = 5_000L
    }
}
