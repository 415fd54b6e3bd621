// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.client.reqs

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient

/** What a REQ receives from a relay. */
interface SubscriptionListener {
    fun onEvent(event: Event, isLive: Boolean, arrivalTime: Long, relay: IRelayClient)

    fun onEose(relay: IRelayClient, arrivalTime: Long)
}
