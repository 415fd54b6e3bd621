// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip01Core.relay.client.single.basic

import com.bririria.quartz.nip01Core.relay.client.listeners.RelayConnectionListener
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient
import com.bririria.quartz.nip01Core.relay.commands.toClient.Message
import com.bririria.quartz.nip01Core.relay.commands.toRelay.Command
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip01Core.relay.sockets.WebSocket
import com.bririria.quartz.nip01Core.relay.sockets.WebSocketListener
import com.bririria.quartz.nip01Core.relay.sockets.WebsocketBuilder

/** A relay connection that reports to [listener] and queues commands sent before it opens. */
class BasicRelayClient(
    override val url: NormalizedRelayUrl,
    private val socketBuilder: WebsocketBuilder,
    private val listener: RelayConnectionListener,
) : IRelayClient {
    private val lock = Any()
    private var socket: WebSocket? = null
    private var connected = false
    private var connecting = false
    private val queued = ArrayList<Command>()

    override fun connect() {
        synchronized(lock) {
            if (connected || connecting) return
            if (!socketBuilder.canConnect(url)) {
                listener.onCannotConnect(this, "cannot connect to ${url.url}")
                return
            }
            connecting = true
        }
        listener.onConnecting(this)
        val newSocket = socketBuilder.build(url, Events())
        synchronized(lock) { socket = newSocket }
        newSocket.connect()
    }

    override fun disconnect() {
        val old = synchronized(lock) {
            val s = socket
            socket = null
            val wasOpen = connected || connecting
            connected = false
            connecting = false
            queued.clear()
            if (wasOpen) s else null
        }
        if (old != null) {
            old.disconnect()
            listener.onDisconnected(this)
        }
    }

    override fun isConnected(): Boolean = synchronized(lock) { connected }

    override fun sendIfConnected(cmd: Command): Boolean {
        val s = synchronized(lock) { if (connected) socket else null } ?: return false
        return send(s, cmd)
    }

    override fun sendOrConnectAndSync(cmd: Command) {
        val s = synchronized(lock) {
            if (connected) socket else {
                queued.add(cmd)
                null
            }
        }
        if (s != null) send(s, cmd) else connect()
    }

    private fun send(socket: WebSocket, cmd: Command): Boolean {
        val text = cmd.toJson()
        val sent = socket.send(text)
        listener.onSent(this, text, cmd, sent)
        return sent
    }

    private inner class Events : WebSocketListener {
        override fun onOpen(pingMillis: Int, compression: Boolean) {
            val (s, pending) = synchronized(lock) {
                connected = true
                connecting = false
                val pending = queued.toList()
                queued.clear()
                socket to pending
            }
            listener.onConnected(this@BasicRelayClient, pingMillis, compression)
            if (s != null) pending.forEach { send(s, it) }
        }

        override fun onMessage(text: String) {
            val msg = Message.parse(text) ?: return
            listener.onIncomingMessage(this@BasicRelayClient, text, msg)
        }

        override fun onClosed(code: Int, reason: String) {
            val wasOpen = synchronized(lock) {
                val open = connected
                connected = false
                connecting = false
                socket = null
                open
            }
            if (wasOpen) listener.onDisconnected(this@BasicRelayClient)
        }

        override fun onFailure(t: Throwable, code: Int?, response: String?) {
            val wasOpen = synchronized(lock) {
                val open = connected
                connected = false
                connecting = false
                socket = null
                queued.clear()
                open
            }
            if (wasOpen) {
                listener.onDisconnected(this@BasicRelayClient)
            } else {
                listener.onCannotConnect(this@BasicRelayClient, t.message ?: response ?: "connection failed")
            }
        }
    }
}
