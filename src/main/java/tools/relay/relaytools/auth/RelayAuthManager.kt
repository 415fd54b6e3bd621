package tools.relay.relaytools.auth

import android.util.Log

import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient
import com.bririria.quartz.nip01Core.relay.commands.toRelay.AuthCmd
import com.bririria.quartz.nip42RelayAuth.RelayAuthEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONObject

import tools.relay.relaytools.AmberSignerManager

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.UUID

/**
 * Manages NIP-42 authentication flow for relays
 */
class RelayAuthManager(
    private val amberSignerManager: AmberSignerManager,
    private val scope: CoroutineScope,
) {
    data class PendingAuthRequest(
        val challenge: String,
        val relay: IRelayClient,
        val relayUrl: String = relay.url.url,
        val timestamp: Long = System.currentTimeMillis(),
        val id: String = "auth-${UUID.randomUUID()}"
    )

    /**
     * Copy-on-write lets the UI iterate a snapshot while challenges are added and removed from
     * other threads. Writes copy the whole list, which is acceptable while the list stays small.
     */
    private val pendingAuthRequests = CopyOnWriteArrayList<PendingAuthRequest>()
    private val _hasPendingAuthRequestsFlow = MutableStateFlow(false)
    val hasPendingAuthRequestsFlow: StateFlow<Boolean> = _hasPendingAuthRequestsFlow.asStateFlow()

    private fun publishPendingState() {
        /**
         * This must be called after every change to the pending list. The flow does not observe
         * the list and would otherwise show a stale value.
         */
        _hasPendingAuthRequestsFlow.value = pendingAuthRequests.isNotEmpty()
    }

    private fun removeAuthRequest(request: PendingAuthRequest) {
        pendingAuthRequests.remove(request)
        publishPendingState()
        Log.d(TAG, "Removed auth request for ${request.relayUrl}. Remaining: ${pendingAuthRequests.size}")
    }

    // Track relays that have been authenticated
    private val _authenticatedRelays = MutableStateFlow<Set<String>>(emptySet())
    val authenticatedRelays: StateFlow<Set<String>> = _authenticatedRelays.asStateFlow()

    // Track sent auth event IDs to detect when relay accepts them
    // Maps event ID -> relay URL
    private val sentAuthEventIds = ConcurrentHashMap<String, String>()

    var onAuthNeeded: ((PendingAuthRequest) -> Unit)? = null

    // Callback to notify when auth succeeds (so subscriptions can be re-sent)
    var onAuthSuccess: ((String) -> Unit)? = null

    /**
     * Check if an auth event was accepted by tracking its ID.
     */
    fun checkAuthEventAccepted(eventId: String): String? {
        // remove() both looks up and consumes the id. A second call with the same id returns null,
        // so acceptance is reported at most once per sent event.
        val relayUrl = sentAuthEventIds.remove(eventId)
        if (relayUrl != null) {
            Log.d(TAG, "🔐 Detected auth event acceptance: ${eventId.take(8)} for $relayUrl")
            // Not marked as authenticated here; that happens in handleAuthResult(success=true).
            // Remove from tracking so we don't process this event again
            Log.d(TAG, "🔐 Removed from tracking to prevent duplicate processing")
            Log.d(TAG, "🔐 Remaining tracked auth events: ${sentAuthEventIds.size}")
        }
        return relayUrl
    }

    /**
     * Clear authentication state for a relay
     */
    fun clearAuthState(relayUrl: String) {
        // A fresh set is built and assigned because the flow only emits when its value changes.
        // Mutating the held set in place would not notify collectors.
        val currentAuth = _authenticatedRelays.value.toMutableSet()
        currentAuth.remove(relayUrl)
        _authenticatedRelays.value = currentAuth
    }

    /**
     * Clear ALL pending auth requests for a specific relay.
     */
    fun clearPendingRequestsForRelay(relayUrl: String) {
        // The state is published only when something was removed, which avoids emitting the same
        // false value again.
        if (pendingAuthRequests.removeAll { it.relayUrl == relayUrl }) {
            publishPendingState()
            Log.d(TAG, "🧹 Cleared pending auth requests for relay: $relayUrl. Remaining: ${pendingAuthRequests.size}")
        }
    }

    /**
     * Check if we have pending auth requests (synchronously)
     */
    val hasPendingAuthRequests: Boolean
        get() = pendingAuthRequests.isNotEmpty()

    /**
     * Get list of pending auth requests (for UI observation)
     */
    fun getPendingAuthRequests(): List<PendingAuthRequest> {
        // A copy is returned so that callers cannot change the pending list and bypass
        // publishPendingState.
        return pendingAuthRequests.toList()
    }

    fun isAuthAvailable(): Boolean = true

    /**
     * Create authenticator for relay client
     */
    fun createAuthenticator(client: Any): Any? {
        Log.d(TAG, "🔐 Creating authenticator for client")
        return null
    }

    /**
     * Handle AUTH challenge from relay (NIP-42)
     */
    fun handleAuthChallenge(challenge: String, relay: IRelayClient) {
        Log.d(TAG, "🔐 AUTH CHALLENGE RECEIVED FROM RELAY:")
        Log.d(TAG, "🔐 RELAY: ${relay.url.url}")
        Log.d(TAG, "🔐 FULL CHALLENGE: $challenge")
        Log.d(TAG, "🔐 CHALLENGE LENGTH: ${challenge.length}")

        // A new challenge for an already authenticated relay means it expects a new AUTH,
        // so clear the stale flag for both URL forms (with and without trailing slash)
        val relayUrlNoSlash = relay.url.url
        val relayUrlWithSlash = if (relayUrlNoSlash.endsWith("/")) relayUrlNoSlash.removeSuffix("/") else "$relayUrlNoSlash/"
        if (isAuthenticated(relayUrlNoSlash) || isAuthenticated(relayUrlWithSlash)) {
            Log.d(TAG, "🔐 Re-auth challenge on a (re)connected socket for $relayUrlNoSlash — clearing stale flag and re-authenticating")
            clearAuthState(relayUrlNoSlash)
            clearAuthState(relayUrlWithSlash)
        }

        // Deduplicate by challenge string only, NOT by relay URL.
        val existingRequest = pendingAuthRequests.find { it.challenge == challenge }
        if (existingRequest != null) {
            Log.d(TAG, "🔐 DISCARDING duplicate auth challenge (same challenge string) for ${relay.url.url}")
            return
        }

        // Replace any request already pending for this relay URL with the new challenge
        pendingAuthRequests.removeAll { it.relayUrl == relay.url.url }

        // The id is a random UUID, so requests created at the same moment still get distinct ids
        // and sendAuthResponse answers the intended one.
        val authRequest = PendingAuthRequest(challenge, relay)
        pendingAuthRequests.add(authRequest)
        publishPendingState()

        // Log the created PendingAuthRequest
        Log.d(TAG, "🔐 CREATED NEW AUTH REQUEST:")
        Log.d(TAG, "🔐 REQUEST ID: ${authRequest.id}")
        Log.d(TAG, "🔐 RELAY URL: ${authRequest.relayUrl}")
        Log.d(TAG, "🔐 CHALLENGE: ${authRequest.challenge}")
        Log.d(TAG, "🔐 TIMESTAMP: ${authRequest.timestamp}")
        Log.d(TAG, "🔐 Total pending requests: ${pendingAuthRequests.size}")

        // The callback runs on the caller's thread after the request is already in the list. A
        // handler can therefore look it up by id immediately.
        onAuthNeeded?.invoke(authRequest)
    }

    /**
     * Handle AUTH response from relay (success or failure)
     */
    fun handleAuthResult(relayUrl: String, eventId: String, success: Boolean, message: String) {
        Log.d(TAG, "🔐 Auth result for $relayUrl: success=$success, message=$message")

        if (success) {
            Log.i(TAG, "✅ Successfully authenticated with $relayUrl")

            // Mark as authenticated — handle both with and without trailing slash
            val currentAuth = _authenticatedRelays.value.toMutableSet()
            currentAuth.add(relayUrl)
            val altUrl = if (relayUrl.endsWith("/")) relayUrl.removeSuffix("/") else "$relayUrl/"
            currentAuth.add(altUrl)
            _authenticatedRelays.value = currentAuth
            Log.d(TAG, "🔐 Marked as authenticated: $relayUrl and $altUrl")
            Log.d(TAG, "🔐 Total authenticated relays: ${currentAuth.size}")

            // Notify that auth succeeded so subscriptions can be re-sent
            Log.d(TAG, "🔄 AUTH SUCCESS - NOW RE-SENDING SUBSCRIPTIONS FOR $relayUrl")
            // The callback runs on the scope rather than inline, so a slow or throwing
            // subscription re-send does not run inside this result handler.
            scope.launch {
                onAuthSuccess?.invoke(relayUrl)
            }
        } else {
            Log.e(TAG, "❌ Authentication failed for $relayUrl: $message")

            // Clear authenticated state on failure
            val currentAuth = _authenticatedRelays.value.toMutableSet()
            // Only the exact URL is removed here, so the alternate-slash entry added on success
            // stays in the set.
            currentAuth.remove(relayUrl)
            _authenticatedRelays.value = currentAuth
        }
    }

    /**
     * Check if a relay is authenticated
     */
    fun isAuthenticated(relayUrl: String): Boolean {
        return authenticatedRelays.value.contains(relayUrl)
    }

    /**
     * Send AUTH response with the signed event JSON from AmberSignerManager
     */
    fun sendAuthResponse(authRequestId: String, signedEventJson: String) {
        Log.d(TAG, "📤 SENDING AUTH RESPONSE FOR REQUEST: $authRequestId")

        Log.d(TAG, "📤 Current pending requests: ${pendingAuthRequests.size}")
        Log.d(TAG, "📤 Pending request IDs: ${pendingAuthRequests.map { it.id }}")

        // A request that a later challenge has already replaced is not found, and the signed event
        // is dropped with only a log entry.
        val request = pendingAuthRequests.find { it.id == authRequestId }
        if (request == null) {
            Log.e(TAG, "❌ AUTH REQUEST NOT FOUND FOR ID: $authRequestId")
            Log.e(TAG, "❌ Available IDs: ${pendingAuthRequests.map { it.id }}")
            return
        }

        try {
            // Parse the signed event JSON and create real auth event with tags
            Log.d(TAG, "📤 Parsing signed auth event JSON...")
            Log.d(TAG, "📤 Event length: ${signedEventJson.length}")
            Log.d(TAG, "📤 Signed event: ${signedEventJson.take(100)}...")

            // Parse the JSON string into a real auth event
            Log.d(TAG, "📤 Step 1: Creating JSONObject...")
            val jsonObject = JSONObject(signedEventJson)

            Log.d(TAG, "📤 Step 2: Extracting fields...")
            val id = jsonObject.getString("id")
            Log.d(TAG, "📤   - id: ${id.take(16)}...")

            Log.d(TAG, "📤   - About to get pubkey...")
            val pubkey = jsonObject.getString("pubkey")
            Log.d(TAG, "📤   - Got pubkey, length: ${pubkey.length}")
            Log.d(TAG, "📤   - pubkey: ${pubkey.take(16)}...")

            val createdAt = jsonObject.getLong("created_at")
            Log.d(TAG, "📤   - created_at: $createdAt")

            val kind = jsonObject.getInt("kind")
            Log.d(TAG, "📤   - kind: $kind")

            val content = jsonObject.getString("content")
            Log.d(TAG, "📤   - content: '$content'")

            val sig = jsonObject.getString("sig")
            Log.d(TAG, "📤   - sig: ${sig.take(16)}...")

            Log.d(TAG, "📤 Step 3: Parsing tags array...")

            // Parse tags array
            val tagsArray = jsonObject.getJSONArray("tags")
            Log.d(TAG, "📤   - tags array length: ${tagsArray.length()}")

            val tags = try {
                // Each tag must be a JSON array of strings. A non-array entry throws, and the
                // outer catch then leaves the request pending.
                Array(tagsArray.length()) { i ->
                    Log.v(TAG, "📤   - parsing tag $i...")
                    val tagArray = tagsArray.getJSONArray(i)
                    Array(tagArray.length()) { j ->
                        tagArray.getString(j)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to parse tags array: ${e.message}", e)
                throw e
            }
            Log.d(TAG, "📤   - parsed ${tags.size} tags successfully")

            Log.d(TAG, "📤 Step 4: Creating RelayAuthEvent...")
            // Create real auth event with parsed data INCLUDING TAGS
            val authEvent = try {
                // The id and signature are passed through exactly as signed. They are not
                // recomputed here, so any change to the fields would invalidate the event.
                RelayAuthEvent(id, pubkey, createdAt, tags, content, sig)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to create RelayAuthEvent: ${e.message}", e)
                throw e
            }

            // Send auth event to relay
            Log.d(TAG, "📤 Step 5: Sending auth event to relay...")
            Log.d(TAG, "📤   - Relay URL: ${request.relay.url.url}")
            Log.d(TAG, "📤 NIP-42 FORMAT: [\"AUTH\", <signed-event-json>]")

            try {
                // Send the AUTH command with a timeout so a stalled send can't hang forever
                runBlocking {
                    // The timeout only bounds the coroutine work. runBlocking blocks the calling
                    // thread for up to 10 s, so calling this on the main thread stalls the UI for
                    // that long.
                    withTimeout(10_000L) { // 10 second timeout
                        Log.d(TAG, "📤 Sending AUTH command...")
                        val authCmd = AuthCmd(authEvent)
                        Log.d(TAG, "📤 AUTH COMMAND PAYLOAD: [\"AUTH\", $signedEventJson]")
                        // sendIfConnected is called without checking its result. If the socket is
                        // closed, execution still continues to tracking and removal below.
                        request.relay.sendIfConnected(authCmd)
                        Log.d(TAG, "📤 AUTH command sent to relay")
                    }
                }
                Log.d(TAG, "📤 ✅ AUTH send completed successfully")
            } catch (e: TimeoutCancellationException) {
                Log.e(TAG, "❌ sendAuth() TIMED OUT after 10 seconds")
                Log.e(TAG, "❌ Relay URL: ${request.relay.url.url}")
                Log.e(TAG, "❌ Possible causes:")
                Log.e(TAG, "❌   1. Relay not responding to AUTH")
                Log.e(TAG, "❌   2. Network connection broken")
                Log.e(TAG, "❌   3. Relay bug in AUTH handling")
                throw Exception("Auth send timeout - relay not responding", e)
            } catch (e: Exception) {
                Log.e(TAG, "❌ sendAuth() failed: ${e.message}", e)
                throw e
            }

            // Track this auth event ID so we can detect when the relay accepts it
            sentAuthEventIds[id] = request.relayUrl
            Log.d(TAG, "📋 Tracking auth event ID: ${id.take(8)} for relay: ${request.relayUrl}")

            // Remove from pending
            removeAuthRequest(request)
            Log.d(TAG, "📤 ✅ Auth request removed from queue")

            // Note: authenticatedRelays is updated in handleAuthResult, not here
        } catch (e: Exception) {
            Log.e(TAG, "❌ Failed to send auth response: ${e.message}", e)
        }
    }

    companion object {
        private const val TAG = "RelayAuthManager"
    }
}
