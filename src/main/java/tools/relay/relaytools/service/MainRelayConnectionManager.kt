package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.auth.RelayAuthManager
import unnamed.ErrorLogger

/**
 * Manages connection to the single main relay.
 * Ensures only one relay connection exists at a time, disconnecting
 * from the old relay before connecting to a new one.
 */
class MainRelayConnectionManager {
    private val switchMutex = Mutex()

    var activeClient: QuartzRelayClient? = null
        private set

    var activeRelayUrl: String? = null
        private set

    /**
     * Reactive socket-open state for the *active* main relay only.
     * Driven by [QuartzRelayClient.setOnSocketStateChanged] callbacks
     * scoped to whichever client instance is currently active — so a stale
     * client belonging to a disconnected/replaced relay can never change the
     * value.
     * Resets to false synchronously whenever the active relay is swapped, so
     * consumers never see a stale `true` for a relay that was torn down.
     */
    private val _mainRelayConnected = MutableStateFlow(false)
    val mainRelayConnected: StateFlow<Boolean> = _mainRelayConnected.asStateFlow()

    /**
     * Get existing client for the main relay or create a new one.
     * If connected to a different relay, disconnects from it first.
     */
    suspend fun getOrCreateClient(
        relayUrl: String,
        scope: CoroutineScope,
        authManager: RelayAuthManager?
    ): QuartzRelayClient {
        // All switches run under one mutex, so two concurrent callers can never each build a
        // client and leave one orphaned with a live socket.
        return switchMutex.withLock {
            // Return existing client if already set up for this relay.
            // If the socket is down we reconnect in place.
            if (activeRelayUrl == relayUrl && activeClient != null) {
                val client = activeClient!!
                // A client kept by disconnectForBackground lands here; it is reconnected in place
                // instead of replaced, so its socket-state handler stays wired.
                if (!client.isConnected()) {
                    Log.i(TAG, "🔄 Reusing existing client for $relayUrl but socket is down - reconnecting in place")
                    client.connect(relayUrl)
                    waitForOpenSocket(client, relayUrl)
                    return@withLock client
                }
                Log.v(TAG, "♻️ Reusing existing client for $relayUrl")
                return@withLock client
            }

            // Disconnect from old relay if different
            if (activeClient != null && activeRelayUrl != null) {
                Log.d(TAG, "🔌 Disconnecting from previous relay: $activeRelayUrl")
                try {
                    activeClient?.disconnect()
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error disconnecting from $activeRelayUrl: ${e.message}")
                }
            }

            // Create new client for the requested relay
            Log.d(TAG, "🔌 Creating new client for $relayUrl")
            val newClient = QuartzRelayClient(scope, authManager)

            // Wire reactive socket state. The handler reads `this` (the
            // manager) and gates by identity against `activeClient`, so calls
            // from a torn-down client are no-ops by construction.
            newClient.onSocketStateChanged = setOnSocketStateChanged@{ connected ->
                val captured = newClient
                // Identity check (!==) rather than equality: only the instance currently held in
                // activeClient may publish state, so a callback from a replaced or failed client
                // leaves the flow untouched.
                if (activeClient !== captured) return@setOnSocketStateChanged
                _mainRelayConnected.value = connected
            }

            // Set as active before connecting
            activeClient = newClient
            activeRelayUrl = relayUrl

            // Reset connected flag for the new relay before we try to connect.
            // If any stale handler from the previous relay fires a spurious
            // state change, the identity check above filters it out.
            _mainRelayConnected.value = false

            // Connect to the new relay and wait for the socket to actually
            // open before returning.
            try {
                newClient.connect(relayUrl)
                waitForOpenSocket(newClient, relayUrl)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to connect to $relayUrl: ${e.message}")
                newClient.disconnect()
                // Clearing the active fields makes the next call build a fresh client rather than
                // reuse one that failed; the flow was already reset to false above.
                activeClient = null
                activeRelayUrl = null
                throw e
            }

            newClient
        }
    }

    /**
     * Polls [QuartzRelayClient.isConnected()] every 25ms until the socket
     * reports open, or gives up after 5s and proceeds anyway.
     */
    private suspend fun waitForOpenSocket(client: QuartzRelayClient, relayUrl: String) {
        // A timeout is logged but not thrown, so callers can receive a client whose socket is
        // still closed; isConnected or mainRelayConnected must be checked before relying on it.
        val timeoutMs = 5_000L
        val startTime = System.currentTimeMillis()
        while (
            !client.isConnected() &&
            (System.currentTimeMillis() - startTime) < timeoutMs
        ) {
            // Polling bounds the wait at about 5s in 25ms steps, roughly 200 checks, without
            // depending on the state callback.
            delay(25)
        }
        if (client.isConnected()) {
            Log.i(TAG, "✅ Connected to main relay: $relayUrl (in ${System.currentTimeMillis() - startTime}ms)")
        } else {
            Log.w(TAG, "⚠️ connect() returned but socket not open after ${timeoutMs}ms for $relayUrl - proceeding anyway")
        }
    }

    /**
     * Disconnect from the current main relay.
     */
    suspend fun disconnect() {
        switchMutex.withLock {
            activeClient?.let { client ->
                try {
                    Log.d(TAG, "🔌 Disconnecting from $activeRelayUrl")
                    client.disconnect()
                    Log.i(TAG, "✅ Disconnected from $activeRelayUrl")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error disconnecting: ${e.message}")
                }
            }
            activeClient = null
            activeRelayUrl = null
            // Drop the reactive state synchronously so collectors of
            // mainRelayConnected immediately stop showing the last-active
            // relay as connected.
            _mainRelayConnected.value = false
        }
    }

    /**
     * Drop only the current main relay socket while leaving the client
     * instance alive, so it can later be reconnected in place.
     */
    suspend fun disconnectForBackground() {
        switchMutex.withLock {
            // The socket is closed but activeClient and activeRelayUrl stay set, so isConnectedTo
            // returns false while the next getOrCreateClient for the same URL takes the reuse
            // branch.
            activeClient?.let { client ->
                try {
                    Log.d(TAG, "🔌 Background-disconnecting from $activeRelayUrl (keeping client instance)")
                    client.disconnect()
                    Log.i(TAG, "✅ Background-disconnected from $activeRelayUrl")
                } catch (e: Exception) {
                    Log.w(TAG, "⚠️ Error background-disconnecting: ${e.message}")
                }
            }
            // Intentionally do NOT null out activeClient - the next
            // getOrCreateClient() will reuse the instance and reconnect in
            // place via the dead-socket branch.
        }
    }

    /**
     * Check if currently connected to a specific relay URL.
     */
    fun isConnectedTo(relayUrl: String): Boolean {
        // Reads fields outside the mutex, so during a switch the result can reflect either the old
        // or the new relay.
        return activeRelayUrl == relayUrl && activeClient?.isConnected() == true
    }

    /**
     * Force reconnect to a relay (disconnect and reconnect).
     */
    suspend fun reconnect(
        relayUrl: String,
        scope: CoroutineScope,
        authManager: RelayAuthManager?
    ): QuartzRelayClient? {
        Log.d(TAG, "🔄 Reconnecting to $relayUrl")

        // Only disconnect if we have an active client
        if (activeClient != null) {
            Log.d(TAG, "🔌 Disconnecting existing client before reconnection")
            disconnect()
        }

        try {
            // getOrCreateClient will handle creating a new client and connecting
            return getOrCreateClient(relayUrl, scope, authManager)
        } catch (e: Exception) {
            ErrorLogger.logError("❌ Reconnection failed: ", e.message, TAG)
            return null
        }
    }

    companion object {
        private const val TAG = "MainRelayConnectionManager"
    }
}
