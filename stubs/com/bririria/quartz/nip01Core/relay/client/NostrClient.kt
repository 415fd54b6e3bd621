// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.client

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.sockets.WebsocketBuilder
import kotlinx.coroutines.CoroutineScope

/** A pool client whose relay sockets [websocketBuilder] opens. */
class NostrClient(val websocketBuilder: WebsocketBuilder, val scope: CoroutineScope) {
    /** What a subscription receives, with the relay and subscription it came from. */
    interface SubscriptionHandler {
        fun onEvent(event: Event, isHistorical: Boolean, relayUrl: String, subId: String)

        fun onEose(relayUrl: String, subscriptionId: String)

        fun onError(relayUrl: String, error: String, subscriptionId: String)
    }
}
