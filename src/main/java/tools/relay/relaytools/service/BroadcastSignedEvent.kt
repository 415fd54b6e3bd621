/*
 * Sends one signed event to one relay and records the outcome in a counter and an error list
 * shared with the caller. A child coroutine watches the client's message stream for an acceptance
 * or rejection that matches the event id and completes a deferred with the result. Meanwhile the
 * main path connects, polls until the connection is up, sends the event and waits on that
 * deferred. The listener is launched before connecting and is cancelled in the finally block
 * whatever the outcome.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage

/**
 * Broadcast a signed event to a single relay.
 * Increments successCount when the relay accepts the event (or does not answer in time),
 * otherwise records the failure in errors.
 */
private suspend fun CoroutineScope.broadcastSignedEventTo(
    client: QuartzRelayClient,
    signedEvent: Event,
    label: String,
    relayUrl: String,
    successCount: Ref.IntRef,
    errors: MutableList<String>
) {
    // The deferred is completed at most once, with true for acceptance and false for rejection;
    // later matching messages are ignored because complete has no effect once a value is set.
    val responseReceived = CompletableDeferred<Boolean>()

    val collectorJob = launch {
        client.messages.collect { message ->
            when (message) {
                is RelayMessage.EventAccepted -> {
                    if (message.eventId == signedEvent.id) {
                        responseReceived.complete(true)
                    }
                }
                is RelayMessage.EventRejected -> {
                    if (message.eventId == signedEvent.id) {
                        Log.w("RelayInfoService", "🌸 $label rejected by $relayUrl: ${message.message}")
                        responseReceived.complete(false)
                    }
                }
                else -> { /* Continue listening */ }
            }
        }
    }

    try {
        // This limit covers connecting, polling and the response wait together. If it expires, the
        // exception is not caught here and leaves the function after the collector is cancelled.
        withTimeout(10000) {
            client.connect(relayUrl)
            var waitCount = 0
            // The loop polls up to 20 times at 100 ms, so it waits about two seconds at most
            // before recording a connection timeout.
            while (!client.isConnected() && waitCount < 20) {
                delay(100)
                waitCount++
            }

            if (client.isConnected()) {
                client.sendEvent(signedEvent)
                try {
                    // A timeout here is caught below and counted as success, while a rejection
                    // adds one entry to errors.
                    withTimeout(5000) {
                        val accepted = responseReceived.await()
                        if (accepted) {
                            successCount.element++
                        } else {
                            errors.add("$relayUrl: rejected")
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    // No response = assume success
                    successCount.element++
                }
            } else {
                errors.add("$relayUrl: connection timeout")
            }
        }
    } finally {
        collectorJob.cancel()
    }
}
