package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.QuartzRelayClient

/**
 * Fetch user's Blossom server list (Kind 10063 event).
 *
 * The event lists the user's Blossom servers as ["server", url] tags.
 *
 * @param relayUrls Relay URLs to query (each is tried in order)
 * @param pubkey The pubkey whose server list to fetch
 * @return List of Blossom server URLs, or empty list if not found
 */
internal suspend fun CoroutineScope.fetchBlossomServerList(
    relayUrls: List<String>,
    pubkey: String
): List<String> {
    // Shared across all relays and never reset inside the loop, so once an event is found later
    // relays are still queried; the last event received wins.
    var serverList: Event? = null

    // Query each relay for a Kind 10063 event
    for (relayUrl in relayUrls.distinct()) {
        val supervisorJob = SupervisorJob()
        val relayScope = CoroutineScope(Dispatchers.IO + supervisorJob)
        val relayClient = QuartzRelayClient(relayScope)

        try {
            relayClient.connect(relayUrl)

            // 30 polls of 100 ms give each relay about 3 seconds to connect before it is skipped.
            var connectionTimeout = 30
            while (!relayClient.isConnected() && connectionTimeout > 0) {
                delay(100)
                connectionTimeout--
            }

            if (!relayClient.isConnected()) {
                Log.w("RelayInfoService", "🌸 Could not connect to $relayUrl for 10063 fetch")
                continue  // Try next relay
            }

            // Millisecond timestamp keeps the id distinct between relays queried in sequence.
            val subId = "blossom_list_${System.currentTimeMillis()}"
            val filter = Filter(
                kinds = listOf(10063),
                authors = listOf(pubkey),
                limit = 1
            )

            // Caps the wait for a 10063 event at 6 seconds per relay; on timeout the block returns
            // null and unsubscribe is skipped, relying on disconnect in finally.
            withTimeoutOrNull(6000) {
                val subscriptionScope = this
                relayClient.sendSubscription(listOf(filter), subId) { event ->
                    if (event.kind == 10063) {
                        serverList = event
                    }
                }

                // Wait for the first event
                while (subscriptionScope.isActive && serverList == null) {
                    delay(100)
                }

                relayClient.closeSubscription(subId)
            }
        } catch (e: Exception) {
            Log.w("RelayInfoService", "🌸 10063 fetch failed on $relayUrl: ${e.message}")
        } finally {
            // Disconnect errors are swallowed so the supervisor job is always cancelled and the
            // loop moves on to the next relay.
            try { relayClient.disconnect() } catch (_: Throwable) {}
            supervisorJob.cancel()
        }
    }

    val servers = serverList?.tags
        ?.filter { it.size >= 2 && it[0] == "server" && it[1].isNotBlank() }
        ?.map { it[1].trimEnd('/') }
        ?: emptyList()

    Log.i("RelayInfoService", "🌸 Blossom server list: ${servers.size} server(s) from event ${serverList?.id?.take(8) ?: "none"}")
    return servers
}
