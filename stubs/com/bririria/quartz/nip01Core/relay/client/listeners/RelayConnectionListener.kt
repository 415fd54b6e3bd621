// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.client.listeners

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient
import com.bririria.quartz.nip01Core.relay.commands.toClient.Message
import com.bririria.quartz.nip01Core.relay.commands.toRelay.Command

/** What happens on a relay connection. */
interface RelayConnectionListener {
    fun onConnecting(relay: IRelayClient) {}

    fun onConnected(relay: IRelayClient, pingMillis: Int, compressed: Boolean) {}

    fun onCannotConnect(relay: IRelayClient, errorMessage: String) {}

    fun onDisconnected(relay: IRelayClient) {}

    /** A message from the relay: the raw text and the message read from it. */
    fun onIncomingMessage(relay: IRelayClient, msgStr: String, msg: Message) {}

    fun onSent(relay: IRelayClient, cmdStr: String, cmd: Command, success: Boolean) {}

    /** The relay never accepted [event] and the client stopped sending it. */
    fun onEventGaveUp(client: IRelayClient, event: Event) {}
}
