/*
 * Sends a signed event, given as JSON, to a relay and reports the outcome only through the
 * onSuccess and onError callbacks. It reuses or creates a client from connectionManager, connects
 * it if needed, rebuilds an Event from the JSON fields, registers a callback keyed by the event
 * id, sends the event, then suspends for up to 10 s waiting for that callback. A shared completed
 * flag lets only the first relay response reach the caller. A timeout and any thrown exception are
 * both routed to onError.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlin.coroutines.resume

/**
 * Submit a signed event to a relay
 * Uses DIRECT event callbacks for response matching
 */
suspend fun RelayInfoService.submitEventRelay(
    relayUrl: String,
    signedEventJson: String,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
) {
    try {
        Log.d("RelayInfoService", "📤 Submitting event to relay: $relayUrl")

        // The active client is reused only when it was created for this URL; otherwise the
        // manager's client for this URL is taken.
        var client = connectionManager.activeClient?.takeIf { connectionManager.activeRelayUrl == relayUrl }
        // A newly created client gets its own IO scope with a SupervisorJob, so a failing child
        // coroutine in it does not cancel its siblings.
        if (client == null) {
            Log.d("RelayInfoService", "📤 No active client, creating one for event submission to: $relayUrl")
            client = connectionManager.getOrCreateClient(
                relayUrl,
                CoroutineScope(Dispatchers.IO + SupervisorJob()),
                authService?.getAuthManager()
            )
        }

        if (!client.isConnected()) {
            Log.d("RelayInfoService", "📤 Connecting to relay for event submission: $relayUrl")
            client.connect(relayUrl)
            // Polls up to 50 times at 100 ms, about 5 s in all, before reporting the connection
            // failure through onError.
            var attempts = 0
            while (!client.isConnected() && attempts < 50) {
                delay(100)
                attempts++
            }
            if (!client.isConnected()) {
                Log.e("RelayInfoService", "❌ Failed to connect to relay for event submission")
                onError("Failed to connect to relay for event submission")
                return
            }
        }

        // Missing fields fall back to defaults: empty strings, created_at 0 and kind 1. Input that
        // is not a JSON object, or a field of the wrong shape, throws and ends in the catch below.
        // For example, a tag ["p","abc"] becomes arrayOf("p","abc").
        val jsonElement = Json.parseToJsonElement(signedEventJson)
        val jsonObj = jsonElement.jsonObject
        val eventId = jsonObj["id"]?.jsonPrimitive?.content ?: ""
        val pubkey = jsonObj["pubkey"]?.jsonPrimitive?.content ?: ""
        val createdAt = jsonObj["created_at"]?.jsonPrimitive?.long ?: 0L
        val kind = jsonObj["kind"]?.jsonPrimitive?.int ?: 1
        val content = jsonObj["content"]?.jsonPrimitive?.content ?: ""
        val sig = jsonObj["sig"]?.jsonPrimitive?.content ?: ""
        val tagsArray = jsonObj["tags"]?.jsonArray?.map { tagElement ->
            tagElement.jsonArray.map { it.jsonPrimitive.content }.toTypedArray()
        }?.toTypedArray() ?: emptyArray()

        val event = Event(
            id = eventId,
            pubKey = pubkey,
            createdAt = createdAt,
            kind = kind,
            tags = tagsArray,
            content = content,
            sig = sig
        )

        Log.d("RelayInfoService", "📤 Sending event ${eventId.take(8)}... (kind $kind) to $relayUrl")
        // Set by whichever callback fires first, so a later success or error for the same id
        // cannot call the caller's callback or resume the continuation a second time.
        var completed = false
        val result = withTimeoutOrNull(10000) {
            // With an empty eventId no callback is registered, so this can only end through the
            // timeout.
            suspendCancellableCoroutine<Boolean> { cont ->
                if (eventId.isNotEmpty()) {
                    Log.d("RelayInfoService", "📤 Registering DIRECT event callback for ${eventId.take(8)}")

                    client.registerEventCallback(
                        eventId = eventId,
                        onSuccess = { response ->
                            if (cont.isActive && !completed) {
                                completed = true
                                Log.d("RelayInfoService", "📤 ✅ Direct callback SUCCESS for event ${eventId.take(8)}: $response")
                                onSuccess(response)
                                cont.resume(true)
                            }
                        },
                        onError = { error ->
                            if (cont.isActive && !completed) {
                                completed = true
                                Log.d("RelayInfoService", "📤 ❌ Direct callback ERROR for event ${eventId.take(8)}: $error")
                                onError(error)
                                cont.resume(false)
                            }
                        }
                    )
                }

                // Runs on any cancellation, including the 10 s timeout, and removes the callback
                // registered for this id.
                cont.invokeOnCancellation {
                    Log.d("RelayInfoService", "📤 Event submission coroutine cancelled for ${eventId.take(8)}")
                    client.unregisterEventCallback(eventId)
                }

                // The event is sent only after the callback is registered, so a fast reply cannot
                // arrive before there is a callback to receive it.
                client.sendEvent(event)
                Log.d("RelayInfoService", "📤 Event sent to relay, waiting for direct callback...")
            }
        }

        // A null result means 10 s passed with no callback. A false result means onError has
        // already run, so nothing more is done here.
        if (result == null) {
            client.unregisterEventCallback(eventId)
            Log.w("RelayInfoService", "📤 ⚠️ TIMEOUT: No response from relay after 10 seconds for event ${eventId.take(8)}")
            onError("Timeout waiting for relay response")
        }
    } catch (e: Exception) {
        // Catches failures from client setup, JSON parsing and sending, and reports each through
        // onError with the exception message.
        Log.e("RelayInfoService", "❌ Exception submitting event: " + e.message, e)
        onError("Failed to submit event: ${e.message}")
    }
}
