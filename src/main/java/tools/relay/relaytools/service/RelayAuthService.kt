/*
 * Sets up relay authentication backed by the Amber signer and exposes its state to callers.
 * `initialize` builds a `RelayAuthManager`, mirrors its pending-request flow into this service's
 * own `StateFlow` and forwards auth successes to the constructor callback on `scope`. It then
 * builds a `NostrClient` over an OkHttp websocket builder and asks the manager for an
 * authenticator on it. Until `initialize` succeeds, `authManager` is null, the pending flow reads
 * false and `isRelayAuthenticated` returns false.
 */
package tools.relay.relaytools.service

import android.content.Context
import android.util.Log

import com.bririria.quartz.nip01Core.relay.client.NostrClient
import com.bririria.quartz.nip01Core.relay.sockets.okhttp.BasicOkHttpWebSocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.auth.RelayAuthManager

/**
 * Service for setting up and configuring Nostr Authentication on relays.
 */
class RelayAuthService(
    private val context: Context?,
    private val amberSignerManager: AmberSignerManager,
    private val scope: CoroutineScope,
    private val onAuthSuccess: (suspend (String) -> Unit)?
) {
    /**
     * Renames the getter on the JVM because the generated `getAuthManager()` would clash with the
     * explicit function of the same name below.
     */
    @get:JvmName("authManagerValue")
    var authManager: RelayAuthManager? = null
        private set
    
    private var nostrClient: NostrClient? = null
    
    /**
     * Starts at false and changes only once `initialize` starts copying values from the manager's
     * flow.
     */
    private val _hasPendingAuthRequests = MutableStateFlow(false)
    val hasPendingAuthRequestsFlow: kotlinx.coroutines.flow.StateFlow<Boolean> = _hasPendingAuthRequests.asStateFlow()
    
    /**
     * Initialize the auth service with the current Amber state.
     */
    fun initialize() {
        // The cast throws if the signer state holds anything other than an `AmberState`.
        val amberState = amberSignerManager.state.value as AmberState
        Log.d("RelayAuthService", "🔐 RelayAuthService.initialize() called - Amber state: $amberState")
        
        // Only `NotInstalled` stops setup; every other Amber state continues, and the early return
        // leaves any earlier manager and client in place.
        if (amberState is AmberState.NotInstalled) {
            Log.w("RelayAuthService", "Cannot initialize auth service - Amber not installed")
            return
        }
        
        Log.d("RelayAuthService", "Amber is available - initializing auth service for stateless signing (state: $amberState)")
        
        Log.d("RelayAuthService", "Initializing RelayAuthService with Amber signer")
        
        // Create a basic OkHttp websocket builder
        val httpClient = BasicOkHttpWebSocket.Builder { OkHttpClient() }
        
        // Create the RelayAuthManager
        authManager = RelayAuthManager(amberSignerManager, scope)
        Log.d("RelayAuthService", "RelayAuthManager created: ${authManager != null}")
        
        // Subscribe to pending auth requests flow changes
        authManager?.hasPendingAuthRequestsFlow?.let { flow ->
            scope.launch {
                // `collect` suspends for the life of `scope`, so every pending-auth change keeps
                // reaching `hasPendingAuthRequestsFlow`.
                flow.collect { hasPending ->
                    _hasPendingAuthRequests.value = hasPending
                }
            }
        }
        
        // The launch lets the suspending callback run from this plain lambda; a null callback
        // makes it do nothing.
        authManager?.onAuthSuccess = { relayUrl: String ->
            scope.launch {
                onAuthSuccess?.invoke(relayUrl)
            }
        }
        
        // Create the NostrClient
        nostrClient = NostrClient(httpClient, scope)
        
        // Create and configure the authenticator
        val authenticator = authManager?.createAuthenticator(nostrClient!!)
        // The authenticator is only logged here and is not stored in this class.
        if (authenticator != null) {
            Log.d("RelayAuthService", "RelayAuthenticator created and configured")
        } else {
            Log.w("RelayAuthService", "Failed to create RelayAuthenticator")
        }
        
        Log.d("RelayAuthService", "RelayAuthService initialization complete - authManager: ${authManager != null}")
    }
    
    /**
     * Get the auth manager for handling authentication requests.
     */
    fun getAuthManager(): RelayAuthManager? = authManager
    
    
    /**
     * Check if a relay is authenticated.
     */
    fun isRelayAuthenticated(relayUrl: String): Boolean {
        return authManager?.isAuthenticated(relayUrl) ?: false
    }
    
    companion object
}
