/*
 * Connects to a set of NIP-66 monitoring relays, tracks each connection's state, and funnels what
 * the relays report into one message stream. connectToMonitoringRelays creates one
 * BasicRelayClient per URL, stores it in relayConnections and starts connecting in the given
 * coroutine scope. A listener per client sets the stored connection flags and turns relay
 * callbacks into MultiRelayMessage values on an unbounded channel, exposed as messages. The
 * subscribe methods send a REQ only to connections already flagged connected, so callers should
 * wait for RelayConnected messages first. closeSubscription and disconnectAll walk the same map,
 * and disconnectAll empties it.
 */
package tools.relay.relaytools

import android.util.Log

import com.bririria.quartz.nip01Core.relay.client.listeners.RelayConnectionListener
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient
import com.bririria.quartz.nip01Core.relay.client.single.basic.BasicRelayClient
import com.bririria.quartz.nip01Core.relay.commands.toClient.EoseMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.EventMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.Message
import com.bririria.quartz.nip01Core.relay.commands.toClient.NoticeMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.OkMessage
import com.bririria.quartz.nip01Core.relay.commands.toRelay.CloseCmd
import com.bririria.quartz.nip01Core.relay.commands.toRelay.ReqCmd
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip01Core.relay.normalizer.RelayUrlNormalizer
import com.bririria.quartz.nip01Core.relay.sockets.WebSocket
import com.bririria.quartz.nip01Core.relay.sockets.WebSocketListener
import com.bririria.quartz.nip01Core.relay.sockets.WebsocketBuilder
import com.bririria.quartz.nip01Core.relay.sockets.okhttp.BasicOkHttpWebSocket

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

class MultiRelayMonitorClient(private val coroutineScope: CoroutineScope) {

    /**
     * Keyed by the normalized URL string, the same string the listener reads back from
     * relay.url.url. Entries are written by the caller's thread and updated from listener
     * callbacks and the launched connect coroutine, hence a concurrent map.
     */
    private val relayConnections = ConcurrentHashMap<String, RelayConnection>()
    /**
     * With unlimited capacity, trySend does not fail for lack of space, so listener callbacks
     * never block or drop messages while no one is collecting.
     */
    private val messageChannel = Channel<MultiRelayMessage>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each message to exactly one collector, so two collectors split the
     * stream between them rather than each seeing all of it.
     */
    val messages: Flow<MultiRelayMessage> = messageChannel.receiveAsFlow()

    companion object {
        // Default monitor relays for NIP-66
        val DEFAULT_MONITOR_RELAYS = listOf(
            "wss://monitorlizard.nostr1.com",
            "wss://relaypag.es"
        )
    }

    /**
     * Connect to a single monitoring relay using quartz
     */
    private fun connectToSingleRelay(relayUrl: String) {
        // Covers failures before any client exists, such as normalization throwing. The error is
        // then reported under the raw relayUrl because no normalized form is available.
        try {
            val normalizedUrl = RelayUrlNormalizer.normalize(relayUrl)
            val listener = object : RelayConnectionListener {
                override fun onCannotConnect(relay: IRelayClient, errorMessage: String) {
                    // The url comes from the client that fired the callback, so one listener shape
                    // serves every relay without capturing the outer parameter.
                    val url = relay.url.url
                    Log.w("MultiRelayMonitorClient", "❌ Cannot connect to $url: $errorMessage")
                    messageChannel.trySend(MultiRelayMessage.RelayError(url, "Cannot connect: $errorMessage"))
                }

                override fun onConnected(relay: IRelayClient, pingMillis: Int, compressed: Boolean) {
                    val url = relay.url.url
                    Log.d("MultiRelayMonitorClient", "🔍 Setting isConnected=true for: $url (ping=${pingMillis}ms, compressed=$compressed)")
                    // Safe-call makes this a no-op when the entry is gone, for example after
                    // disconnectAll has cleared the map.
                    relayConnections[url]?.isConnected = true
                    Log.d("MultiRelayMonitorClient", "🔍 After setting, isConnected=${relayConnections[url]?.isConnected}")
                    messageChannel.trySend(MultiRelayMessage.RelayConnected(url))
                    Log.i("MultiRelayMonitorClient", "✅ Connected to monitoring relay: $url")
                }

                override fun onConnecting(relay: IRelayClient) {
                    Log.d("MultiRelayMonitorClient", "🔄 Connecting to ${relay.url.url}")
                }

                override fun onDisconnected(relay: IRelayClient) {
                    val url = relay.url.url
                    relayConnections[url]?.isConnected = false
                    messageChannel.trySend(MultiRelayMessage.RelayDisconnected(url))
                    Log.w("MultiRelayMonitorClient", "❌ Disconnected from monitoring relay: $url")
                }

                // This relayUrl is the callback relay's URL and shadows the outer relayUrl
                // parameter inside this block.
                override fun onIncomingMessage(relay: IRelayClient, msgStr: String, msg: Message) {
                    val relayUrl = relay.url.url
                    when (msg) {
                        is EventMessage -> {
                            Log.d(
                                "MultiRelayMonitorClient",
                                "📨 Event from $relayUrl: kind=${msg.event.kind}, subId=${msg.subId}"
                            )
                            messageChannel.trySend(
                                MultiRelayMessage.EventReceived(
                                    msg.event,
                                    relayUrl,
                                    msg.subId,
                                    false
                                )
                            )
                        }

                        is EoseMessage -> {
                            // The flag is kept per connection, not per subscription id, so an EOSE
                            // for any subscription sets it, and nothing here resets it.
                            relayConnections[relayUrl]?.hasReceivedEOSE = true
                            Log.i("MultiRelayMonitorClient", "🏁 EOSE from $relayUrl for subscription ${msg.subId}")
                            messageChannel.trySend(MultiRelayMessage.EndOfStoredEvents(relayUrl, msg.subId))
                        }

                        is OkMessage -> {
                            // Successful OK replies produce no message; only failures reach
                            // consumers.
                            if (!msg.success) {
                                Log.w("MultiRelayMonitorClient", "❌ OK failed from $relayUrl: ${msg.message}")
                                messageChannel.trySend(MultiRelayMessage.RelayError(relayUrl, "OK failed: ${msg.message}"))
                            }
                        }

                        is NoticeMessage -> {
                            Log.i("MultiRelayMonitorClient", "📢 Notice from $relayUrl: ${msg.message}")
                            // Notices are reported as RelayError, so consumers see every notice as
                            // an error.
                            messageChannel.trySend(MultiRelayMessage.RelayError(relayUrl, "Notice: ${msg.message}"))
                        }

                        else -> Log.d("MultiRelayMonitorClient", "📩 Other message from $relayUrl: ${msg::class.simpleName}")
                    }
                }
            }

            val socketBuilder = createOptimizedWebSocketBuilder()
            val client = BasicRelayClient(normalizedUrl, socketBuilder, listener)
            
            // Storing the entry before launching connect ensures that onConnected, however early
            // it fires, finds the entry to update.
            val connection = RelayConnection(normalizedUrl.url, client)
            // A second URL that normalizes to the same key replaces the stored entry, and later
            // map walks no longer reach the earlier client.
            relayConnections[normalizedUrl.url] = connection

            // Connect to the relay
            coroutineScope.launch {
                try {
                    // Runs asynchronously, so connectToSingleRelay returns before the connection
                    // exists; its success shows up only through the listener.
                    client.connect()
                } catch (e: Exception) {
                    Log.e("MultiRelayMonitorClient", "❌ Failed to connect to ${normalizedUrl.url}: ${e.message}")
                    messageChannel.trySend(MultiRelayMessage.RelayError(normalizedUrl.url, "Connection failed: ${e.message}"))
                }
            }

        } catch (e: Exception) {
            Log.e("MultiRelayMonitorClient", "❌ Error setting up connection to $relayUrl: ${e.message}")
            messageChannel.trySend(MultiRelayMessage.RelayError(relayUrl, "Setup failed: ${e.message}"))
        }
    }

    /**
     * Create a WebSocket builder with monitoring-specific OkHttp timeouts
     */
    private fun createOptimizedWebSocketBuilder() = object : WebsocketBuilder {
        // Each build call creates its own OkHttpClient, and the lambda always returns that one
        // instance for the socket being built. Timeouts are 10 s to connect and write, 60 s to
        // read, with a ping every 30 s.
        override fun build(url: NormalizedRelayUrl, out: WebSocketListener): WebSocket {
            // Create optimized OkHttpClient for monitoring connections
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .pingInterval(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()

            // Every relay URL uses the same client
            return BasicOkHttpWebSocket(url, { client }, out)
        }
    }

    /**
     * Connect to multiple monitoring relays
     */
    fun connectToMonitoringRelays(relayUrls: List<String> = DEFAULT_MONITOR_RELAYS) {
        Log.i("MultiRelayMonitorClient", "🚀 Connecting to ${relayUrls.size} monitoring relays...")

        // Relays are set up one after another, but each connect runs in its own coroutine, so
        // connections proceed in parallel and complete in any order.
        relayUrls.forEach { relayUrl ->
            connectToSingleRelay(relayUrl)
        }
    }

    /**
     * Normalize relay URL
     */
    private fun normalizeRelayUrl(url: String): String {
        var normalized = url.trim().lowercase()
        if (!normalized.startsWith("wss://") && !normalized.startsWith("ws://")) {
            normalized = "wss://$normalized"
        }
        if (!normalized.endsWith("/")) {
            normalized += "/"
        }
        return normalized
    }

    /**
     * Subscribe to monitor events (kind 30166) for a specific relay
     */
    fun subscribeToMonitorEvents(targetRelayUrl: String, subscriptionId: String) {
        val normalizedTarget = normalizeRelayUrl(targetRelayUrl)
        Log.i("MultiRelayMonitorClient", "📡 Subscribing to monitor events for: $normalizedTarget")
        Log.i("MultiRelayMonitorClient", "🎯 Using subscription ID: $subscriptionId")
        Log.d("MultiRelayMonitorClient", "🔍 Available relay connections: ${relayConnections.keys}")

        // Create NIP-66 monitor event filter
        val twoHoursAgo = (System.currentTimeMillis() / 1000) - 7200

        // Matches kind 30166 events whose d tag equals the normalized target, created in the last
        // two hours, at most 200 per monitoring relay.
        val filter = Filter(
            kinds = listOf(30166), // NIP-66 RelayMonitorEvent
            tags = mapOf("d" to listOf(normalizedTarget)),
            since = twoHoursAgo,
            limit = 200
        )

        // Send subscription to all connected relays
        var sentCount = 0
        relayConnections.values.forEach { connection ->
            Log.d("MultiRelayMonitorClient", "🔍 Checking ${connection.url}: isConnected=${connection.isConnected}")
            // A relay that connects after this call never receives this REQ from it; the caller
            // has to subscribe again once RelayConnected arrives.
            if (connection.isConnected) {
                try {
                    val reqCmd = ReqCmd(subscriptionId, listOf(filter))
                    connection.client.sendOrConnectAndSync(reqCmd)
                    // Counts only sends that did not throw, so the summary log reports successful
                    // sends out of all tracked relays.
                    sentCount++
                    Log.d("MultiRelayMonitorClient", "📤 Sent subscription to ${connection.url}")
                } catch (e: Exception) {
                    Log.w("MultiRelayMonitorClient", "❌ Failed to send subscription to ${connection.url}: ${e.message}")
                }
            } else {
                Log.d("MultiRelayMonitorClient", "⏳ Skipping ${connection.url} - not connected yet (isConnected=${connection.isConnected})")
            }
        }

        Log.i("MultiRelayMonitorClient", "📊 Sent subscriptions to $sentCount/${relayConnections.size} relays")
    }

    /**
     * Subscribe to monitor identifications (kind 10166)
     */
    fun subscribeToMonitorIdentifications(subscriptionId: String) {
        Log.i("MultiRelayMonitorClient", "🆔 Subscribing to monitor identification events")
        Log.i("MultiRelayMonitorClient", "🎯 Using subscription ID: $subscriptionId")

        val filter = Filter(
            kinds = listOf(10166), // NIP-66 monitor identification
            since = (System.currentTimeMillis() / 1000) - 2592000, // Last 30 days
            limit = 100
        )

        // Send subscription to all connected relays
        var sentCount = 0
        relayConnections.values.forEach { connection ->
            Log.d("MultiRelayMonitorClient", "🔍 Checking ${connection.url}: isConnected=${connection.isConnected}")
            if (connection.isConnected) {
                try {
                    val reqCmd = ReqCmd(subscriptionId, listOf(filter))
                    // The same subscription id goes to every connected relay, so events from
                    // different relays arrive under one subId and are told apart by relay URL in
                    // EventReceived.
                    connection.client.sendOrConnectAndSync(reqCmd)
                    sentCount++
                    Log.d("MultiRelayMonitorClient", "📤 Sent monitor ID subscription to ${connection.url}")
                } catch (e: Exception) {
                    Log.w("MultiRelayMonitorClient", "❌ Failed to send monitor ID subscription to ${connection.url}: ${e.message}")
                }
            } else {
                Log.d("MultiRelayMonitorClient", "⏳ Skipping ${connection.url} - not connected yet (isConnected=${connection.isConnected})")
            }
        }

        Log.i("MultiRelayMonitorClient", "📊 Sent monitor ID subscriptions to $sentCount/${relayConnections.size} relays")
    }

    /**
     * Close subscription across all relays
     */
    fun closeSubscription(subscriptionId: String) {
        Log.i("MultiRelayMonitorClient", "🔒 Closing subscription $subscriptionId across all relays")

        relayConnections.values.forEach { connection ->
            if (connection.isConnected) {
                try {
                    val closeCmd = CloseCmd(subscriptionId)
                    // The isConnected check and sendIfConnected both gate the send, so a relay
                    // whose flag is false gets no CLOSE.
                    connection.client.sendIfConnected(closeCmd)
                } catch (e: Exception) {
                    Log.w("MultiRelayMonitorClient", "❌ Failed to close subscription on ${connection.url}: ${e.message}")
                }
            }
        }
    }

    /**
     * Disconnect from all relays
     */
    fun disconnectAll() {
        Log.i("MultiRelayMonitorClient", "🔌 Disconnecting from all monitoring relays...")

        relayConnections.values.forEach { connection ->
            try {
                // A failure on one relay is logged and the loop continues with the rest.
                connection.client.disconnect()
            } catch (e: Exception) {
                Log.w("MultiRelayMonitorClient", "❌ Error disconnecting from ${connection.url}: ${e.message}")
            }
        }

        // After clearing, later disconnect callbacks find no entry, and connecting again requires
        // another connectToMonitoringRelays call.
        relayConnections.clear()
    }
}
