/*
 * Keeps at most one QuartzRelayClient per relay URL in a concurrent map. getOrCreateClient returns
 * a connected client, reconnects a dropped one, or builds a new one with its own IO scope, and
 * caches it only after it connects. disconnect and disconnectAll remove entries from the map and
 * close their clients.
 */
package tools.relay.relaytools.service

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.auth.RelayAuthManager
import unnamed.ErrorLogger
import unnamed.MiscUtils
import unnamed.UtilHelpers
import unnamed.ViewHelpers

/**
 * Manages connections to cache relays.
 */
class CacheRelayConnectionManager {

    /**
     * Pairs a client with the scope it was built on. lastUsedTime is refreshed on every lookup
     * that finds the entry, before the connection check.
     */
    data class CacheRelayConnection(
        val client: QuartzRelayClient,
        val scope: CoroutineScope,
        var lastUsedTime: Long = System.currentTimeMillis()
    )

    /**
     * Keyed by the exact relayUrl string, so two spellings of the same relay get separate entries.
     */
    private val activeClients = ConcurrentHashMap<String, CacheRelayConnection>()

    /**
     * Get or create a connection to a cache relay.
     */
    suspend fun getOrCreateClient(relayUrl: String, authManager: RelayAuthManager): QuartzRelayClient {
        // Return cached connection if available and still connected
        val existing = activeClients[relayUrl]
        if (existing != null) {
            existing.lastUsedTime = System.currentTimeMillis()
            if (existing.client.isConnected()) {
                MiscUtils.logDebug("♻️ Reusing existing cache relay connection: ", relayUrl, "CacheRelayConnectionManager")
                return existing.client
            }
            // Connection was lost, reconnect
            MiscUtils.logDebug("🔄 Existing connection disconnected, reconnecting: ", relayUrl, "CacheRelayConnectionManager")
            try {
                // Reconnects the same client object, which keeps its original scope and auth
                // manager; the authManager argument is not used on this path.
                existing.client.connect(relayUrl)
                Log.d("CacheRelayConnectionManager", "✅ Reconnected to cache relay: $relayUrl")
                return existing.client
            } catch (e: Exception) {
                ViewHelpers.logWarn("❌ Reconnection failed, creating new client: ", e.message, "CacheRelayConnectionManager")
                // Drops the stale entry so the client built below replaces it in the map.
                activeClients.remove(relayUrl)
            }
        }

        // Create new client
        Log.d("CacheRelayConnectionManager", "🔌 Creating new cache relay connection: $relayUrl")
        /**
         * Each new client gets its own scope on Dispatchers.IO, and that scope is stored alongside
         * it.
         */
        val clientScope = ErrorLogger.createScope(context = Dispatchers.IO)
        val newClient = QuartzRelayClient(clientScope, authManager)

        try {
            newClient.connect(relayUrl)
            Log.i("CacheRelayConnectionManager", "✅ Connected to cache relay: $relayUrl")

            val connection = CacheRelayConnection(
                client = newClient,
                scope = clientScope
            )
            // Stored only after connect succeeds. On failure nothing is cached, and the exception
            // is rethrown to the caller.
            activeClients[relayUrl] = connection
            return newClient
        } catch (e: Exception) {
            Log.e("CacheRelayConnectionManager", "❌ Failed to connect to cache relay $relayUrl: ${e.message}")
            throw e
        }
    }

    /**
     * Disconnect from a specific cache relay.
     */
    fun disconnect(relayUrl: String) {
        // The entry is removed before disconnecting, so it is gone even if disconnect throws. An
        // unknown URL does nothing.
        activeClients.remove(relayUrl)?.let { connection ->
            MiscUtils.logDebug("🔌 Disconnecting from cache relay: ", relayUrl, "CacheRelayConnectionManager")
            try {
                connection.client.disconnect()
            } catch (e: Exception) {
                UtilHelpers.logWarning("⚠️ Error disconnecting from ", relayUrl, ": ", e.message, "CacheRelayConnectionManager")
            }
        }
    }

    /**
     * Disconnect from all cache relays.
     */
    fun disconnectAll() {
        UtilHelpers.logDebug("🔌 Disconnecting from all ", activeClients.size, " cache relays", "CacheRelayConnectionManager")
        // Copies the keys first because disconnect removes entries from the map during the loop.
        activeClients.keys.toList().forEach { relayUrl ->
            disconnect(relayUrl)
        }
    }

    companion object
}
