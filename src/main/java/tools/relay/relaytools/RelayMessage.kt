/*
 * Models each kind of message a relay connection can report as one sealed hierarchy, so a `when`
 * over RelayMessage can handle every case without an else branch.
 */
package tools.relay.relaytools

import com.bririria.quartz.nip01Core.core.Event

sealed class RelayMessage {
    data class EventReceived(
        val event: Event,
    ) : RelayMessage()

    data class EventAccepted(
        val eventId: String,
        val message: String,
    ) : RelayMessage()

    /**
     * Has the same fields as EventAccepted, so only the subclass tells acceptance from rejection.
     */
    data class EventRejected(
        val eventId: String,
        val message: String,
    ) : RelayMessage()

    data class Error(
        val message: String,
    ) : RelayMessage()

    data class EndOfStoredEvents(
        val subscriptionId: String,
    ) : RelayMessage()

    data class AuthChallenge(
        val url: String,
        val challenge: String,
    ) : RelayMessage()

    data class AuthResult(
        val url: String,
        val success: Boolean,
        val message: String,
    ) : RelayMessage()

    data class Connected(
        val url: String,
    ) : RelayMessage()

    data class Disconnected(
        val url: String,
    ) : RelayMessage()
}
