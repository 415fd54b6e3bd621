/*
 * The sealed hierarchy lets a consumer handle every relay message with an exhaustive when.
 */
package tools.relay.relaytools

import com.bririria.quartz.nip01Core.core.Event

/** Messages produced by a set of relay connections. */
sealed class MultiRelayMessage {
    /**
     * afterEOSE marks an event that arrived after its relay signalled end of stored events on that
     * subscription.
     */
    data class EventReceived(
        val event: Event,
        val relayUrl: String,
        val subscriptionId: String,
        val afterEOSE: Boolean
    ) : MultiRelayMessage()

    /**
     * Sent once stored events for this subscription on this relay have been delivered.
     */
    data class EndOfStoredEvents(
        val relayUrl: String,
        val subscriptionId: String
    ) : MultiRelayMessage()

    data class RelayError(
        val relayUrl: String,
        val message: String
    ) : MultiRelayMessage()

    data class RelayConnected(val relayUrl: String) : MultiRelayMessage()
    data class RelayDisconnected(val relayUrl: String) : MultiRelayMessage()
}
