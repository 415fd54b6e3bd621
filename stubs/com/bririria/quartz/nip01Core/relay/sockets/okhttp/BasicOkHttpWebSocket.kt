// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.sockets.okhttp

import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip01Core.relay.sockets.WebSocket
import com.bririria.quartz.nip01Core.relay.sockets.WebSocketListener
import com.bririria.quartz.nip01Core.relay.sockets.WebsocketBuilder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** A relay websocket over OkHttp. */
class BasicOkHttpWebSocket(
    val url: NormalizedRelayUrl,
    val httpClient: (NormalizedRelayUrl) -> OkHttpClient,
    val out: WebSocketListener,
) : WebSocket {
    private var socket: okhttp3.WebSocket? = null

    override fun connect() {
        val started = System.currentTimeMillis()
        val request = Request.Builder().url(url.url).build()
        socket = httpClient(url).newWebSocket(request, object : okhttp3.WebSocketListener() {
            override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
                val compressed = response.header("Sec-WebSocket-Extensions")?.contains("permessage-deflate") == true
                out.onOpen((System.currentTimeMillis() - started).toInt(), compressed)
            }

            override fun onMessage(webSocket: okhttp3.WebSocket, text: String) = out.onMessage(text)

            override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
                webSocket.close(code, reason)
            }

            override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) = out.onClosed(code, reason)

            override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
                out.onFailure(t, response?.code, response?.message)
            }
        })
    }

    override fun disconnect() {
        socket?.close(1000, "closed by client")
        socket = null
    }

    override fun send(msg: String): Boolean = socket?.send(msg) ?: false

    /** Opens [BasicOkHttpWebSocket]s with the client that [httpClient] gives for each relay. */
    class Builder(val httpClient: (NormalizedRelayUrl) -> OkHttpClient) : WebsocketBuilder {
        override fun build(url: NormalizedRelayUrl, out: WebSocketListener): WebSocket = BasicOkHttpWebSocket(url, httpClient, out)
    }
}
