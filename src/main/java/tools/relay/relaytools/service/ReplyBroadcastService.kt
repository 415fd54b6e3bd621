/*
 * Sends one signed event JSON to every relay listed by a set of users and reports progress through
 * a state flow. broadcastReply gathers each user's relay list through the supplied lookup and
 * merges the URLs under one normalized form. It then starts one coroutine per relay that calls
 * broadcastToRelayWithMessage, which opens its own client, waits for a connection, sends the event
 * and waits briefly for an acceptance or rejection. Per-relay results go into a shared list under
 * its lock, and each change publishes a new Broadcasting snapshot; every client is recorded in
 * temporaryConnections so cleanupConnections can disconnect them all. Status moves from Idle to
 * Connecting, Broadcasting and Completed, and returns to Idle only through clearBroadcastStatus or
 * shutdown.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tools.relay.relaytools.ConnectionCallback
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.data.UserRelayList
import unnamed.MiscUtils
import unnamed.UtilHelpers
import unnamed.ViewHelpers

/**
 * Service for broadcasting reply events to mentioned users' relays
 */
class ReplyBroadcastService {
    /**
     * Written only inside this class; callers observe it read-only through broadcastStatus.
     */
    private val _broadcastStatus = MutableStateFlow<BroadcastStatus>(BroadcastStatus.Idle)
    val broadcastStatus: StateFlow<BroadcastStatus> = _broadcastStatus

    /**
     * Keyed by relay URL and filled from several coroutines at once by
     * broadcastToRelayWithMessage, hence a concurrent map; cleanupConnections empties it.
     */
    private val temporaryConnections = ConcurrentHashMap<String, QuartzRelayClient>()

    companion object {
        private fun normalizeRelayUrl(url: String): String {
            return try {
                var normalized = url.trim().lowercase()
                if (normalized.endsWith("/")) {
                    normalized = normalized.dropLast(1)
                }
                if (!normalized.startsWith("wss://") && !normalized.startsWith("ws://")) {
                    normalized = "wss://$normalized"
                }
                if (normalized.startsWith("ws://")) {
                    normalized = normalized.replace("ws://", "wss://")
                }
                normalized
            } catch (e: Exception) {
                ViewHelpers.logWarn("⚠️ Failed to normalize relay URL: ", url, "ReplyBroadcastService")
                url
            }
        }
    }

    /**
     * Broadcast a reply event to all mentioned users' relays
     */
    suspend fun broadcastReply(
        eventJson: String,
        mentionedUsers: List<String>,
        getUserRelayList: suspend (String) -> UserRelayList?,
        onRelayStatus: ((url: String, success: Boolean, message: String) -> Unit)? = null
    ): BroadcastResult = withContext(Dispatchers.IO) {
        // Declared outside try so the catch block can mark every relay found so far as failed; it
        // is still empty if the failure comes before the relays are collected.
        var targetRelays: List<String> = emptyList()
        
        try {
            _broadcastStatus.value = BroadcastStatus.Connecting
            Log.d("ReplyBroadcastService", "🚀 Starting reply broadcast to ${mentionedUsers.size} mentioned users")

            // Maps each normalized URL to the first original spelling seen. Insertion order is
            // kept, so relays are attempted in the order users and their lists were given; the
            // original spellings are only logged.
            val relayList = LinkedHashMap<String, String>()
            var totalDuplicatesRemoved = 0
            
            mentionedUsers.forEach { userPubkey ->
                val userRelayList = getUserRelayList(userPubkey)
                userRelayList?.let { userRelays ->
                    userRelays.relays.forEach { relay ->
                        val originalUrl = relay.url
                        val normalizedUrl = normalizeRelayUrl(originalUrl)
                        if (!relayList.containsKey(normalizedUrl)) {
                            relayList[normalizedUrl] = originalUrl
                            Log.v("ReplyBroadcastService", "➕ Added relay: $originalUrl -> $normalizedUrl")
                        } else {
                            totalDuplicatesRemoved++
                            Log.v("ReplyBroadcastService", "🔄 Duplicate relay removed: $originalUrl -> $normalizedUrl")
                        }
                    }
                }
            }
            
            // Connections are made to the normalized URLs, not the original spellings.
            targetRelays = relayList.keys.toList()
            
            if (targetRelays.isEmpty()) {
                Log.w("ReplyBroadcastService", "❌ No target relays found for mentioned users")
                return@withContext BroadcastResult.NoRelaysFound
            }
            
            Log.d("ReplyBroadcastService", "🎯 Broadcasting to ${targetRelays.size} unique normalized relays (${totalDuplicatesRemoved} duplicates removed)")
            
            // Slot i always belongs to targetRelays[i], and each async block replaces only its own
            // slot. Later snapshots copy the list with toList, so observers do not see later
            // in-place changes.
            val relayResults = targetRelays.map { RelayBroadcastResult(it, RelayBroadcastResult.RelayStatus.PENDING) }.toMutableList()
            _broadcastStatus.value = BroadcastStatus.Broadcasting(
                totalRelays = targetRelays.size,
                relayResults = relayResults
            )
            
            // Shared by all async blocks and changed only while the relayResults lock is held;
            // each relay that finishes adds one.
            var completedCount = 0
            // All relays are attempted in parallel inside the withContext scope, and each block
            // yields true or false for its relay.
            val broadcastJobs = targetRelays.mapIndexed { index, relayUrl ->
                async {
                    // ensureActive throws once the timeout has cancelled this job, so a cancelled
                    // block stops before it touches the shared list.
                    synchronized(relayResults) {
                        ensureActive()
                        relayResults[index] = relayResults[index].copy(status = RelayBroadcastResult.RelayStatus.CONNECTING)
                        _broadcastStatus.value = BroadcastStatus.Broadcasting(
                            totalRelays = targetRelays.size,
                            completedRelays = completedCount,
                            relayResults = relayResults.toList()
                        )
                    }
                    
                    // Runs outside the lock so a slow relay does not hold up the status updates of
                    // the others.
                    val (success, message) = broadcastToRelayWithMessage(relayUrl, eventJson)
                    
                    synchronized(relayResults) {
                        ensureActive()
                        completedCount++
                        relayResults[index] = relayResults[index].copy(
                            status = if (success) RelayBroadcastResult.RelayStatus.SUCCESS else RelayBroadcastResult.RelayStatus.FAILED,
                            message = message
                        )
                        _broadcastStatus.value = BroadcastStatus.Broadcasting(
                            totalRelays = targetRelays.size,
                            completedRelays = completedCount,
                            relayResults = relayResults.toList()
                        )
                        
                        val successCount = relayResults.count { it.status == RelayBroadcastResult.RelayStatus.SUCCESS }
                        Log.d("ReplyBroadcastService", "📡 Status updated: $completedCount/${targetRelays.size} relays, $successCount successful")
                        
                        // Invoked while the lock is held, so slow work in the callback delays the
                        // other relays' updates.
                        onRelayStatus?.invoke(relayUrl, success, message)
                    }
                    success
                }
            }
            
            // A single limit for all relays together. It is longer than one relay's worst case of
            // 10 s to connect plus 3 s to wait for a reply.
            val timeoutResult = withTimeoutOrNull(15_000) {
                broadcastJobs.awaitAll()
            }
            
            // Relays still pending or connecting count as failed. Example: 5 relays with 2
            // successes within 15 s give Completed with 2 successful, 3 failed and 5 total, and
            // the caller gets Timeout instead of Success.
            if (timeoutResult == null) {
                Log.w("ReplyBroadcastService", "⏰ Broadcast timeout reached")
                // Cancelling under the lock means no block is halfway through an update; each
                // block checks ensureActive the next time it takes the lock.
                synchronized(relayResults) { broadcastJobs.forEach { it.cancel() } }
                val successCount = relayResults.count { it.status == RelayBroadcastResult.RelayStatus.SUCCESS }
                val failureCount = targetRelays.size - successCount
                _broadcastStatus.value = BroadcastStatus.Completed(
                    successful = successCount,
                    failed = failureCount,
                    total = targetRelays.size,
                    relayResults = relayResults
                )
                return@withContext BroadcastResult.Timeout
            }
            
            // awaitAll keeps the order of targetRelays and returns one Boolean per relay.
            val successCount = timeoutResult.count { it }
            val failureCount = timeoutResult.size - successCount
            
            Log.i("ReplyBroadcastService", "✅ Broadcast complete: $successCount successful, $failureCount failed")
            
            _broadcastStatus.value = BroadcastStatus.Completed(
                successful = successCount,
                failed = failureCount,
                total = targetRelays.size,
                relayResults = relayResults
            )
            
            return@withContext BroadcastResult.Success(
                successful = successCount,
                failed = failureCount,
                total = targetRelays.size
            )
            
        } catch (e: Exception) {
            Log.e("ReplyBroadcastService", "❌ Broadcast failed: ${e.message}", e)
            // Every relay is reported as failed with the exception text, which replaces any
            // partial results.
            val failedResults = targetRelays.map { 
                RelayBroadcastResult(it, RelayBroadcastResult.RelayStatus.FAILED, e.message) 
            }.toMutableList()
            _broadcastStatus.value = BroadcastStatus.Completed(
                successful = 0,
                failed = targetRelays.size,
                total = targetRelays.size,
                relayResults = failedResults
            )
            return@withContext BroadcastResult.Error(e.message ?: "Unknown error")
        } finally {
            // Runs on every exit, including NoRelaysFound, Timeout and errors, so the temporary
            // clients are disconnected each time.
            cleanupConnections()
        }
    }
    
    /**
     * Returns a success flag and a message for one relay. The steps must go in this order:
     * register the client, connect within 10 s, parse the event, start collecting relay messages,
     * send, then poll for up to 3 s for a reply about this event's id.
     */
    private suspend fun broadcastToRelayWithMessage(relayUrl: String, eventJson: String): Pair<Boolean, String> {
        var messageCollectionScope: CoroutineScope? = null
        var messageJob: Job? = null
        
        return try {
            Log.d("ReplyBroadcastService", "📡 Connecting to relay: $relayUrl")
            
            // Create temporary connection
            val client = QuartzRelayClient(CoroutineScope(Dispatchers.IO))
            // Registered before connecting so cleanupConnections disconnects it even when
            // connecting fails or times out; URLs are unique within one broadcast, so each key
            // holds one client.
            temporaryConnections[relayUrl] = client
            
            var eventAccepted = false
            // Shared by connection errors and event rejections
            var errorMessage: String? = null
            var isConnected = false
            
            // withTimeoutOrNull gives null after 10 s, and the check below treats that the same as
            // false.
            val connected = withTimeoutOrNull(10_000) {
                suspendCancellableCoroutine<Boolean> { cont ->
                    var resumed = false
                    
                    // Callbacks can fire more than once, so the resumed flag lets only the first
                    // outcome resume the continuation.
                    client.connectionCallback = object : ConnectionCallback {
                        override fun onConnected(url: String) {
                            Log.d("ReplyBroadcastService", "✅ Connected to $url")
                            isConnected = true
                            if (!resumed) {
                                resumed = true
                                cont.resume(true) { _ -> }
                            }
                        }
                        
                        // A disconnect after a successful connect is ignored here because
                        // isConnected is already true.
                        override fun onDisconnected(url: String) {
                            if (!isConnected && !resumed) {
                                ViewHelpers.logWarn("❌ Disconnected before connection established: ", url, "ReplyBroadcastService")
                                resumed = true
                                cont.resume(false) { _ -> }
                            }
                        }
                        
                        override fun onError(message: String) {
                            Log.e("ReplyBroadcastService", "❌ Connection error: $message")
                            errorMessage = message
                            if (!resumed) {
                                resumed = true
                                cont.resume(false) { _ -> }
                            }
                        }
                    }
                    
                    client.connect(relayUrl)
                    
                    // If the timeout cancels the wait, the callback is detached so later
                    // connection events no longer reach this continuation.
                    cont.invokeOnCancellation {
                        client.connectionCallback = null
                    }
                }
            }
            
            // errorMessage is set only by onError; without it, an early disconnect is also
            // reported as "Connection timeout".
            if (connected != true) {
                Log.w("ReplyBroadcastService", "❌ Failed to connect to $relayUrl: ${errorMessage ?: "timeout"}")
                return@broadcastToRelayWithMessage Pair(false, errorMessage ?: "Connection timeout")
            }
            
            Log.d("ReplyBroadcastService", "✅ Connected to $relayUrl, sending event...")
            
            // A parse failure returns before anything is sent, and the connected client is left
            // for cleanupConnections to close.
            val event = try {
                Event.fromJson(eventJson)
            } catch (e: Exception) {
                Log.e("ReplyBroadcastService", "❌ Failed to parse event JSON: ${e.message}")
                return@broadcastToRelayWithMessage Pair(false, "Invalid event JSON")
            }
            
            // Set up message collection to listen for OK responses
            messageCollectionScope = CoroutineScope(Dispatchers.IO)
            // Only OK results for this event's id matter: an acceptance sets eventAccepted and a
            // rejection sets errorMessage, and the polling loop below reads both.
            messageJob = messageCollectionScope.launch {
                client.messages.collect { message ->
                    Log.d("ReplyBroadcastService", "📨 Received message from $relayUrl: $message")
                    when (message) {
                        is RelayMessage.EventAccepted -> {
                            if (message.eventId == event.id) {
                                MiscUtils.logDebugConcat("✅ Event ", event.id.take(8), " ACCEPTED by ", relayUrl, "ReplyBroadcastService")
                                eventAccepted = true
                            }
                        }
                        is RelayMessage.EventRejected -> {
                            if (message.eventId == event.id) {
                                Log.w("ReplyBroadcastService", "❌ Event ${event.id.take(8)} REJECTED by $relayUrl: ${message.message}")
                                errorMessage = message.message
                            }
                        }
                        else -> { /* Ignore other messages */ }
                    }
                }
            }
            
            Log.d("ReplyBroadcastService", "📤 Sending event ${event.id.take(8)} to $relayUrl...")
            client.sendEvent(event)
            
            // Wait for OK response with timeout
            val responseReceived = withTimeoutOrNull(3_000) { // Wait up to 3 seconds for OK
                // Checks every 100 ms. An onError after connecting also sets errorMessage and ends
                // the wait; with neither after 3 s the wait gives up and the branches below decide
                // the outcome.
                while (!eventAccepted && errorMessage == null) {
                    delay(100)
                }
                true
            }
            
            // Determine success based on OK response if available, otherwise assume success
            val result = if (eventAccepted) {
                Log.d("ReplyBroadcastService", "✅ Event accepted by $relayUrl")
                Pair(true, "Success")
            } else if (errorMessage != null) {
                Log.w("ReplyBroadcastService", "❌ Event rejected by $relayUrl: $errorMessage")
                Pair(false, errorMessage ?: "Rejected")
            } else {
                // No reply within 3 s counts as success, so a silent relay is added to the
                // successful count with the message "Sent (no confirmation)".
                Log.w("ReplyBroadcastService", "⚠️ No OK response from $relayUrl - assuming success")
                Pair(true, "Sent (no confirmation)")
            }
            
            // Clean up message collection
            messageJob?.cancel()
            
            result
            
        } catch (e: Exception) {
            // Clean up message collection on error
            messageJob?.cancel()
            Log.e("ReplyBroadcastService", "❌ Error broadcasting to $relayUrl: ${e.message}")
            // Exceptions here, including one from sendEvent, become a failed result for this relay
            // instead of reaching broadcastReply.
            Pair(false, e.message ?: "Connection error")
        }
    }
    
    /**
     * Each disconnect is wrapped so one failing client does not stop the rest; the map is then
     * cleared so the next broadcast starts empty.
     */
    private fun cleanupConnections() {
        UtilHelpers.logDebug("🧹 Cleaning up ", temporaryConnections.size, " temporary connections", "ReplyBroadcastService")
        temporaryConnections.values.forEach { client ->
            try {
                client.disconnect()
            } catch (e: Exception) {
                ViewHelpers.logWarn("⚠️ Error disconnecting client: ", e.message, "ReplyBroadcastService")
            }
        }
        temporaryConnections.clear()
    }
    
    /**
     * Clear the broadcast status
     */
    fun clearBroadcastStatus() {
        // Only resets the state; open connections are left untouched.
        _broadcastStatus.value = BroadcastStatus.Idle
    }
    
    /**
     * Disconnect temporary connections and reset the broadcast status
     */
    fun shutdown() {
        // Disconnects first and then resets, so observers see Idle only after the clients have
        // been told to disconnect.
        cleanupConnections()
        _broadcastStatus.value = BroadcastStatus.Idle
    }
}
