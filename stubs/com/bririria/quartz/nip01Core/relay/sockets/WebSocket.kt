// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.sockets

import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl

interface WebSocket {
    fun connect()

    fun disconnect()

    /** Returns false when the text could not be queued, as on a closed socket. */
    fun send(msg: String): Boolean
}

interface WebSocketListener {
    fun onOpen(pingMillis: Int, compression: Boolean)

    fun onMessage(text: String)

    fun onClosed(code: Int, reason: String)

    fun onFailure(t: Throwable, code: Int?, response: String?)
}

interface WebsocketBuilder {
    fun build(url: NormalizedRelayUrl, out: WebSocketListener): WebSocket

    fun canConnect(url: NormalizedRelayUrl): Boolean = true
}
