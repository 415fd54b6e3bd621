package tools.relay.relaytools.service

import tools.relay.relaytools.QuartzRelayClient

/**
 * Cancellation handler that unregisters the event callback for [eventId]
 * via [QuartzRelayClient.unregisterEventCallback].
 */
internal class SubmitEventUnregisterCallback(
    private val client: QuartzRelayClient,
    private val eventId: String,
) : (Throwable) -> Unit {
    /**
     * Called when the waiting coroutine is cancelled, so the client does not keep a callback for
     * an event nobody awaits.
     */
    override fun invoke(p1: Throwable) {
        client.unregisterEventCallback(eventId)
    }
}
