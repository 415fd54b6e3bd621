/*
 * Receives a subscription's events and its end of stored events; errors are ignored unless onError
 * is overridden.
 */
package tools.relay.relaytools

import com.bririria.quartz.nip01Core.core.Event

interface SubscriptionHandler {
    fun onEvent(
        event: Event,
        afterEOSE: Boolean,
    )

    fun onEOSE()

    fun onError(error: RelayMessage.Error) {}
}
