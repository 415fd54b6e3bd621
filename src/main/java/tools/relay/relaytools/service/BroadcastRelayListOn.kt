package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import unnamed.MiscUtils
import unnamed.UtilHelpers

/**
 * Sends one signed event to one relay and tallies the outcome into the shared counters and error
 * list, then disconnects the client and cancels broadcastJob.
 */
@Suppress("CognitiveComplexMethod", "MagicNumber")
suspend fun broadcastRelayListOn(
    broadcastRelayUrl: String,
    signedEvent: Event,
    successCount: Ref.IntRef,
    errorCount: Ref.IntRef,
    errors: MutableList<String>,
    client: QuartzRelayClient,
    broadcastJob: CompletableJob,
    scope: CoroutineScope,
) {
    val responseReceived = CompletableDeferred<Boolean>()
    // Started before connecting and sending, so a response that arrives right after sendEvent is
    // not missed.
    val messageCollectorJob = scope.launch {
        client.messages.collect { message ->
            when (message) {
                is RelayMessage.EventAccepted -> {
                    // Responses for other event ids are skipped, and a deferred completes only
                    // once, so later matches change nothing.
                    if (message.eventId == signedEvent.id) {
                        MiscUtils.logDebug("\ud83d\udce1 \u2705 Relay list accepted by ", broadcastRelayUrl, "RelayInfoService")
                        responseReceived.complete(true)
                    }
                }
                is RelayMessage.EventRejected -> {
                    if (message.eventId == signedEvent.id) {
                        UtilHelpers.logWarning("\ud83d\udce1 \u26a0\ufe0f Relay list rejected by ", broadcastRelayUrl, ": ", message.message, "RelayInfoService")
                        responseReceived.complete(false)
                    }
                }
                else -> {}
            }
        }
    }
    try {
        // Ten-second budget for the whole exchange; when it runs out, the
        // TimeoutCancellationException is caught below and counted as an error.
        withTimeout(10000) {
            client.connect(broadcastRelayUrl)
            var reconnectionAttemptCount = 0
            // Polls up to 20 times at 100 ms, so the connection gets about 2 seconds before it is
            // treated as failed.
            while (!client.isConnected() && reconnectionAttemptCount < 20) {
                delay(100)
                reconnectionAttemptCount++
            }
            if (client.isConnected()) {
                Log.d("RelayInfoService","\ud83d\udce1 \u2705 Connected to $broadcastRelayUrl, sending relay list...")
                client.sendEvent(signedEvent)
                try {
                    // Waits up to 5 seconds for a matching response: true counts a success, false
                    // counts an error.
                    val accepted = withTimeout(5000) { responseReceived.await() }
                    if (accepted) successCount.element++ else errorCount.element++
                } catch (e: TimeoutCancellationException) {
                    Log.w("RelayInfoService","\ud83d\udce1 \u26a0\ufe0f No OK response from $broadcastRelayUrl within timeout")
                    // A silent relay still counts as a success.
                    successCount.element++
                }
                Log.d("RelayInfoService","\ud83d\udce1 \u2705 Relay list sent to $broadcastRelayUrl")
            } else {
                // Only this path and the outer catch add messages to errors; a rejection raises
                // errorCount without one.
                errorCount.element++
                errors.add("$broadcastRelayUrl: Connection timeout")
                Log.w("RelayInfoService","\ud83d\udce1 \u26a0\ufe0f Failed to connect to $broadcastRelayUrl")
            }
        }
        messageCollectorJob.cancel()
    } catch (e: Exception) {
        errorCount.element++
        errors.add("$broadcastRelayUrl: ${e.message}")
        Log.e("RelayInfoService","\ud83d\udce1 \u274c Error broadcasting to $broadcastRelayUrl: ${e.message}")
    } finally {
        // Runs on every path; if disconnect throws, broadcastJob.cancel is skipped and the failure
        // is only logged.
        try {
            client.disconnect()
            broadcastJob.cancel()
        } catch (e: Exception) {
            UtilHelpers.logWarning("\ud83d\udce1 Error disconnecting from ", broadcastRelayUrl, ": ", e.message, "RelayInfoService")
        }
    }
}
