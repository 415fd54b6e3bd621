// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.client.single

import com.bririria.quartz.nip01Core.relay.commands.toRelay.Command
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl

/** One client connection to one relay. */
interface IRelayClient {
    val url: NormalizedRelayUrl

    fun connect()

    fun disconnect()

    fun isConnected(): Boolean

    /** Sends [cmd] only if the socket is open; returns whether it was sent. */
    fun sendIfConnected(cmd: Command): Boolean

    /** Sends [cmd] now if connected, otherwise connects and sends it once the socket opens. */
    fun sendOrConnectAndSync(cmd: Command)
}
