/*
 * Keeps one Quartz relay connection at a time and sends incoming relay traffic to three places:
 * handlers for each subscription, callbacks for each published event, and an unbounded channel
 * exposed as a Flow. connect builds a listener that turns connection changes and each incoming
 * message type into callbacks and RelayMessage values, then replaces any previous client with a
 * new one. The subscribe, send and close methods turn filters and events into REQ, EVENT and CLOSE
 * commands on the current client. Two concurrent maps are shared between callers and the listener:
 * handlers keyed by subscription id, and success/error callback pairs keyed by event id. Until
 * connect has created a client, the send and subscribe calls do nothing.
 */
package tools.relay.relaytools

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.client.listeners.RelayConnectionListener
import com.bririria.quartz.nip01Core.relay.client.single.IRelayClient
import com.bririria.quartz.nip01Core.relay.client.single.basic.BasicRelayClient
import com.bririria.quartz.nip01Core.relay.commands.toClient.AuthMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.ClosedMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.EoseMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.EventMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.Message
import com.bririria.quartz.nip01Core.relay.commands.toClient.NoticeMessage
import com.bririria.quartz.nip01Core.relay.commands.toClient.OkMessage
import com.bririria.quartz.nip01Core.relay.commands.toRelay.CloseCmd
import com.bririria.quartz.nip01Core.relay.commands.toRelay.Command
import com.bririria.quartz.nip01Core.relay.commands.toRelay.EventCmd
import com.bririria.quartz.nip01Core.relay.commands.toRelay.ReqCmd
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip01Core.relay.normalizer.RelayUrlNormalizer
import com.bririria.quartz.nip01Core.relay.sockets.WebSocket
import com.bririria.quartz.nip01Core.relay.sockets.WebSocketListener
import com.bririria.quartz.nip01Core.relay.sockets.WebsocketBuilder
import com.bririria.quartz.nip01Core.relay.sockets.okhttp.BasicOkHttpWebSocket

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import tools.relay.relaytools.auth.RelayAuthManager

import unnamed.ErrorLogger
import unnamed.MiscUtils
import unnamed.UtilHelpers
import unnamed.ViewHelpers

/**
 * Relay client wrapper around Quartz's BasicRelayClient.
 *
 * Includes integrated NIP-42 authentication support.
 */
class QuartzRelayClient(
    private val coroutineScope: CoroutineScope,
    private val authManager: RelayAuthManager? = null
) {

    /**
     * Replaced on every connect and set to null by disconnect; every command goes through a safe
     * call, so a null client turns sends into no-ops.
     */
    private var relayClient: BasicRelayClient? = null
    /**
     * Holds the raw URL as passed to connect, before normalization; disconnect clears it.
     */
    private var currentUrl: String? = null

    // Message flow for receiving events from relay
    private val messageChannel = Channel<RelayMessage>(Channel.UNLIMITED)

    /**
     * The channel is UNLIMITED, so trySend does not fail for lack of capacity. receiveAsFlow hands
     * each element to only one collector, so several collectors split the messages between them
     * instead of each getting all of them.
     */
    val messages: Flow<RelayMessage> = messageChannel.receiveAsFlow()

    /**
     * Called from inside the socket listener, after onSocketStateChanged and before the matching
     * RelayMessage is posted to the channel.
     */
    var connectionCallback: ConnectionCallback? = null

    // Notified when the socket connects or disconnects
    var onSocketStateChanged: ((Boolean) -> Unit)? = null

    // Track active subscriptions and their handlers
    private val subscriptionHandlers = ConcurrentHashMap<String, SubscriptionHandler>()

    // Direct callbacks for event publishing, keyed by event ID
    private val pendingEventCallbacks = ConcurrentHashMap<String, Pair<(String) -> Unit, (String) -> Unit>>()

    /**
     * Close a subscription with the relay
     */
    fun closeSubscription(subscriptionId: String) {
        try {
            Log.d("QuartzRelayClient", "🔒 Closing subscription: $subscriptionId")
            // CLOSE is sent only if the socket is up, but the handler is removed either way.
            // Events that still arrive for this id are then logged as having no handler, yet they
            // still reach the channel.
            relayClient?.sendIfConnected(CloseCmd(subscriptionId))
            unregisterSubscriptionHandler(subscriptionId)
        } catch (e: Exception) {
            ViewHelpers.logError("❌ Close subscription failed: ", e.message, "QuartzRelayClient", e)
        }
    }

    /**
     * Connect to the relay using Quartz BasicRelayClient
     */
    fun connect(relayUrl: String) {
        // Normalizes the URL, builds a listener bound to this instance's maps and channel, then
        // swaps in a new BasicRelayClient and connects it. Any exception during setup is posted as
        // a "Connection failed: " error instead of being thrown.
        try {
            currentUrl = relayUrl
            val normalizedUrl = RelayUrlNormalizer.normalize(relayUrl)

            val listener = object : RelayConnectionListener {
                override fun onCannotConnect(relay: IRelayClient, errorMessage: String) {
                    UtilHelpers.logWarning("❌ Cannot connect to ", relay.url.url, ": ", errorMessage, "QuartzRelayClient")
                    // Each connection outcome is reported in the same order: socket-state
                    // callback, then connectionCallback, then a channel message.
                    onSocketStateChanged?.invoke(false) // Socket connection failed
                    connectionCallback?.onError("Cannot connect: $errorMessage")
                    messageChannel.trySend(RelayMessage.Error(UtilHelpers.concatTwo("Cannot connect: ", errorMessage)))
                }

                override fun onConnected(relay: IRelayClient, pingMillis: Int, compressed: Boolean) {
                    Log.i("QuartzRelayClient", MiscUtils.newBuilderWithMidInt("✅ CONNECTED to ", relay.url.url, " (ping=", pingMillis, "ms, compressed=").append(compressed).append(")").toString())
                    onSocketStateChanged?.invoke(true) // Socket connected successfully
                    connectionCallback?.onConnected(relay.url.url)
                    messageChannel.trySend(RelayMessage.Connected(relay.url.url))
                }

                override fun onConnecting(relay: IRelayClient) {
                    MiscUtils.logDebug("🔄 Connecting to ", relay.url.url, "QuartzRelayClient")
                }

                override fun onDisconnected(relay: IRelayClient) {
                    ViewHelpers.logWarn("❌ DISCONNECTED from ", relay.url.url, "QuartzRelayClient")
                    onSocketStateChanged?.invoke(false) // Socket disconnected
                    connectionCallback?.onDisconnected(relay.url.url)
                    messageChannel.trySend(RelayMessage.Disconnected(relay.url.url))
                }

                // Only delegates to the interface default, which adds no handling of its own here.
                override fun onEventGaveUp(client: IRelayClient, event: Event) {
                    super.onEventGaveUp(client, event)
                }

                // Every incoming message is logged first and then dispatched by type. Events, EOSE
                // and CLOSED messages are routed by subscription id; OK messages are routed by
                // event id.
                override fun onIncomingMessage(relay: IRelayClient, msgStr: String, msg: Message) {
                    ErrorLogger.logIncoming(relay, msgStr, msg)

                    when (msg) {
                        is EventMessage -> {
                            MiscUtils.logDebug("📨 Event received for subscription: ", msg.subId, "QuartzRelayClient")
                            // Handle subscription-specific event
                            val handler = subscriptionHandlers[msg.subId]
                            // Events are delivered to the registered handler and also to the
                            // channel. A handler exception is logged and does not stop the channel
                            // delivery below.
                            if (handler != null) {
                                try {
                                    // afterEOSE is passed as false for every event at this point,
                                    // including events that arrive after the subscription's EOSE.
                                    handler.onEvent(msg.event, false)
                                } catch (e: Exception) {
                                    Log.e("QuartzRelayClient", "❌ Handler exception for ${msg.subId}: ${e.message}", e)
                                }
                            } else {
                                ViewHelpers.logWarn("⚠️ No handler registered for subscription: ", msg.subId, "QuartzRelayClient")
                            }
                            // Because capacity is unlimited, this trySend fails only if the
                            // channel has been closed.
                            if (!messageChannel.trySend(RelayMessage.EventReceived(msg.event)).isSuccess) {
                                Log.e("QuartzRelayClient", "❌ Failed to send event to message channel")
                            }
                        }
                        is EoseMessage -> {
                            MiscUtils.logDebug("🏁 EOSE received for subscription: ", msg.subId, "QuartzRelayClient")
                            // Handle subscription-specific EOSE
                            val handler = subscriptionHandlers[msg.subId]
                            if (handler != null) {
                                // The handler is looked up and not removed, so the subscription
                                // stays registered after EOSE and keeps receiving live events.
                                handler.onEOSE()
                            } else {
                                ViewHelpers.logWarn("⚠️ No handler registered for EOSE: ", msg.subId, "QuartzRelayClient")
                            }
                            messageChannel.trySend(RelayMessage.EndOfStoredEvents(msg.subId))
                        }
                        is AuthMessage -> {
                            // Only the first 16 characters of the challenge are logged.
                            Log.d("QuartzRelayClient", UtilHelpers.concatFive("🔐 AUTH challenge from ", relay.url.url, ": ", msg.challenge.take(16), "..."))
                            
                            // Handle NIP-42 authentication challenge
                            if (authManager != null && authManager.isAuthAvailable()) {
                                // Auth runs in a coroutine on the supplied scope, so the listener
                                // returns without waiting. The AuthChallenge message below is
                                // posted whether auth is handled, skipped or still running.
                                coroutineScope.launch {
                                    try {
                                        authManager.handleAuthChallenge(msg.challenge, relay)
                                    } catch (e: Exception) {
                                        ViewHelpers.logError("❌ Auth challenge handling failed: ", e.message, "QuartzRelayClient", e)
                                    }
                                }
                            } else {
                                Log.w("QuartzRelayClient", "⚠️ No auth manager available for AUTH challenge")
                            }
                            
                            messageChannel.trySend(RelayMessage.AuthChallenge(relay.url.url, msg.challenge))
                        }
                        is OkMessage -> {
                            // Only the first 8 characters of the event id are logged.
                            Log.d("QuartzRelayClient", "🔑 OK message: eventId=${msg.eventId.take(8)}, success=${msg.success}, message=${msg.message}")
                            
                            // Check for direct callback first
                            val callbacks = pendingEventCallbacks.remove(msg.eventId)
                            // Removing the entry before invoking it makes each callback pair fire
                            // at most once. If the relay sends two OKs for one event id, the
                            // second finds nothing and goes only to the channel.
                            if (callbacks != null) {
                                Log.d("QuartzRelayClient", "🎯 Direct callback found for ${msg.eventId.take(8)}, invoking...")
                                if (msg.success) {
                                    // The callback text is prefixed, so a relay message
                                    // "duplicate:" reaches onSuccess as "Event accepted:
                                    // duplicate:".
                                    callbacks.first("Event accepted: ${msg.message}")
                                } else {
                                    callbacks.second("Event rejected: ${msg.message}")
                                }
                            }
                            
                            // Still send to message channel
                            if (msg.success) {
                                // Channel consumers receive every OK, including OKs for events
                                // that already had a direct callback.
                                messageChannel.trySend(RelayMessage.EventAccepted(msg.eventId, msg.message))
                            } else {
                                messageChannel.trySend(RelayMessage.EventRejected(msg.eventId, msg.message))
                            }

                            // Check if this is an authentication-related response
                            if (msg.message.contains("auth", ignoreCase = true) ||
                                msg.message.contains("authentication", ignoreCase = true)) {
                                // This is sent in addition to EventAccepted or EventRejected. Any
                                // OK whose message contains "auth" in any letter case, such as
                                // "auth-required: ...", also yields an AuthResult.
                                messageChannel.trySend(RelayMessage.AuthResult(relay.url.url, msg.success, msg.message))
                            }
                        }
                        is NoticeMessage -> {
                            Log.i("QuartzRelayClient", "📢 Notice from ${relay.url.url}: ${msg.message}")
                            val infoMessage = UtilHelpers.concatTwo("Notice: ", msg.message)
                            // Notices are posted as RelayMessage.Error with a "Notice: " prefix,
                            // so collectors cannot tell them apart from failures except by that
                            // text.
                            messageChannel.trySend(RelayMessage.Error(infoMessage))
                        }
                        is ClosedMessage -> {
                            Log.w("QuartzRelayClient", "🔒 Subscription closed: ${msg.subId}, message: ${msg.message}")
                            // Notify subscription handler of error if registered
                            val error = RelayMessage.Error(ViewHelpers.concatFour("Subscription ", msg.subId, " closed: ", msg.message))
                            val handler = subscriptionHandlers[msg.subId]
                            if (handler != null) {
                                try {
                                    handler.onError(error)
                                } catch (e: Exception) {
                                    Log.e("QuartzRelayClient", "❌ Handler onError exception for ${msg.subId}: ${e.message}", e)
                                }
                            }
                            messageChannel.trySend(error)
                        }
                        else -> {
                            // Message types not listed above are only logged, and nothing reaches
                            // the channel.
                            MiscUtils.logDebug("📩 Other message: ", msg::class.simpleName, "QuartzRelayClient")
                        }
                    }
                }

                override fun onSent(relay: IRelayClient, cmdStr: String, cmd: Command, success: Boolean) {
                    // Only forwards to the interface default.
                    super.onSent(relay, cmdStr, cmd, success)
                }
            }

            // Supplies a builder that opens OkHttp sockets, defined at the end of this class.
            val socketBuilder = ConnectSocketBuilder()
            // Any earlier client is disconnected before the new one replaces it.
            relayClient?.disconnect()
            // The new client is bound to the normalized URL and to the listener just built.
            // Subscription handlers and pending callbacks from before are kept, so they carry over
            // to the new connection.
            relayClient = BasicRelayClient(normalizedUrl, socketBuilder, listener)

            // Connect to the relay
            relayClient?.connect()

        } catch (e: Exception) {
            // Only exceptions from the setup steps above land here; later connection failures
            // arrive through onCannotConnect.
            messageChannel.trySend(RelayMessage.Error(UtilHelpers.concatTwo("Connection failed: ", e.message)))
        }
    }

    /**
     * Disconnect from the relay
     */
    fun disconnect() {
        // Clears subscription handlers, but pending event callbacks stay in their map until an OK
        // arrives or unregisterEventCallback removes them.
        try {
            Log.d("QuartzRelayClient", "🔌 Disconnecting from relay")
            
            // Clear all subscription handlers
            subscriptionHandlers.clear()
            
            relayClient?.disconnect()
            relayClient = null
            currentUrl = null
            // The client is nulled before listeners hear about the disconnect, so isConnected
            // already returns false inside onSocketStateChanged.
            onSocketStateChanged?.invoke(false) // Socket disconnected
        } catch (e: Exception) {
            ViewHelpers.logError("❌ Disconnect failed: ", e.message, "QuartzRelayClient", e)
        }
    }

    /**
     * Check if connected to the relay
     */
    fun isConnected(): Boolean {
        // Returns false when connect has never run or disconnect has cleared the client.
        return relayClient?.isConnected() ?: false
    }

    /**
     * Register an event ID for direct callback response
     */
    fun registerEventCallback(
        eventId: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Registering the same event id again replaces the earlier pair, and the replaced pair is
        // never invoked.
        pendingEventCallbacks[eventId] = Pair(onSuccess, onError)
        MiscUtils.logDebug("📝 Registered event callback for: ", eventId.take(8), "QuartzRelayClient")
    }

    /** Subscribes with [filters] and hands each event of the subscription to [onEvent]. */
    fun sendSubscription(filters: List<Filter>, subscriptionId: String, onEvent: (Event) -> Unit) {
        // The handler is registered before the REQ is sent, so events that arrive immediately find
        // it. EOSE is ignored and the afterEOSE flag is dropped.
        registerSubscriptionHandler(subscriptionId, object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) = onEvent(event)
            override fun onEOSE() {}
        })
        subscribeWithFilters(subscriptionId, filters)
    }

    /** Sends [event]; [onResult] gets the relay's OK: accepted or not, and its message. */
    fun publishEvent(event: Event, onResult: (Boolean, String) -> Unit) {
        // Checks only that a client exists, not that its socket is up; a client that is still
        // connecting goes on to register and send.
        if (relayClient == null) {
            onResult(false, "Not connected")
            return
        }
        // The callback is registered before sending so that a fast OK cannot arrive first and be
        // missed. onResult then gets true with "Event accepted: ..." or false with "Event
        // rejected: ...". If sending throws, the registration stays in the map.
        registerEventCallback(event.id, { onResult(true, it) }, { onResult(false, it) })
        sendEvent(event)
    }

    /**
     * Register a subscription handler for a specific subscription ID
     */
    fun registerSubscriptionHandler(subscriptionId: String, handler: SubscriptionHandler) {
        // A later registration under the same subscription id replaces the earlier handler.
        subscriptionHandlers[subscriptionId] = handler
        Log.d("QuartzRelayClient", "🎯 Registered handler for subscription: $subscriptionId")
    }

    /**
     * Send an event to the relay
     */
    fun sendEvent(event: Event) {
        try {
            Log.d("QuartzRelayClient", "📤 Sending event: ${event.id.take(8)}...")
            // The relay's verdict arrives later as an OK message, which resolves any callback
            // registered under event.id.
            relayClient?.sendOrConnectAndSync(EventCmd(event))
            // The actual result arrives via OK messages from the relay
        } catch (e: Exception) {
            ViewHelpers.logError("❌ Send event failed: ", e.message, "QuartzRelayClient", e)
            messageChannel.trySend(RelayMessage.Error(UtilHelpers.concatTwo("Send event failed: ", e.message)))
        }
    }

    /**
     * Subscribe to specific event IDs
     */
    fun subscribeToEventIds(subscriptionId: String, eventIds: List<String>) {
        try {
            // Builds one filter that matches only by event id; all listed ids go into a single
            // REQ.
            val filter = Filter(
                ids = eventIds
            )
            Log.d("QuartzRelayClient", "🔗 Subscribing to ${eventIds.size} specific event IDs: $subscriptionId")
            relayClient?.sendOrConnectAndSync(ReqCmd(subscriptionId, listOf(filter)))
        } catch (e: Exception) {
            ViewHelpers.logError("❌ Subscribe to event IDs failed: ", e.message, "QuartzRelayClient", e)
            messageChannel.trySend(RelayMessage.Error(UtilHelpers.concatTwo("Subscribe to event IDs failed: ", e.message)))
        }
    }

    /**
     * Subscribe to replies for a specific event
     * Supports both NIP-10 (kind 1) and NIP-22 (kind 1111) comments
     */
    fun subscribeToReplies(subscriptionId: String, targetEventId: String) {
        // Both filters go in one REQ, so an event matching either one is delivered. For example,
        // with target id X, a kind 1 note tagged e=X matches the first filter and a kind 1111
        // comment tagged E=X matches the second.
        try {
            // Filter 1: Kind 1 notes and kind 1111 comments with e tag
            val filterNip10 = Filter(
                kinds = listOf(1, 1111),
                tags = mapOf(
                    "e" to listOf(targetEventId) // Tag the specific event (NIP-10)
                )
            )

            // Filter 2: Kind 1111 comments with E tag (NIP-22)
            val filterNip22 = Filter(
                kinds = listOf(1111), // Comment events (NIP-22)
                tags = mapOf(
                    "E" to listOf(targetEventId) // Tag the root event (NIP-22)
                )
            )

            Log.d("QuartzRelayClient", "🔄 Subscribing to replies (NIP-10 + NIP-22): $subscriptionId for event: ${targetEventId.take(8)}...")
            relayClient?.sendOrConnectAndSync(ReqCmd(subscriptionId, listOf(filterNip10, filterNip22)))
        } catch (e: Exception) {
            ViewHelpers.logError("❌ Subscribe to replies failed: ", e.message, "QuartzRelayClient", e)
            messageChannel.trySend(RelayMessage.Error(UtilHelpers.concatTwo("Subscribe to replies failed: ", e.message)))
        }
    }

    /**
     * Subscribe with a pre-constructed filter
     */
    fun subscribeWithFilter(subscriptionId: String, filter: Filter) {
        // Wraps the single filter in a list and uses the same path as the multi-filter form.
        subscribeWithFilters(subscriptionId, listOf(filter))
    }

    /**
     * Subscribe with multiple pre-constructed filters
     */
    fun subscribeWithFilters(subscriptionId: String, filters: List<Filter>) {
        try {
            Log.d("QuartzRelayClient", "🔗 Subscribing with ${filters.size} filter(s): $subscriptionId")
            // Only sends the REQ; a handler must be registered separately, as sendSubscription
            // does, or events reach only the channel.
            relayClient?.sendOrConnectAndSync(ReqCmd(subscriptionId, filters))
        } catch (e: Exception) {
            ViewHelpers.logError("❌ Subscribe with filter failed: ", e.message, "QuartzRelayClient", e)
            messageChannel.trySend(RelayMessage.Error(UtilHelpers.concatTwo("Subscribe with filter failed: ", e.message)))
        }
    }

    /**
     * Unregister an event callback
     */
    fun unregisterEventCallback(eventId: String) {
        // Removing an id that was never registered, or was already resolved by an OK, has no
        // effect beyond the log line.
        pendingEventCallbacks.remove(eventId)
        MiscUtils.logDebug("🗑️ Unregistered event callback for: ", eventId.take(8), "QuartzRelayClient")
    }

    /**
     * Unregister a subscription handler
     */
    fun unregisterSubscriptionHandler(subscriptionId: String) {
        // Only the local handler is removed; no CLOSE is sent to the relay, unlike
        // closeSubscription.
        subscriptionHandlers.remove(subscriptionId)
        Log.d("QuartzRelayClient", "🗑️ Unregistered handler for subscription: $subscriptionId")
    }

    /**
     * WebSocket builder using a plain OkHttp client
     */
    private class ConnectSocketBuilder : WebsocketBuilder {
        override fun build(url: NormalizedRelayUrl, out: WebSocketListener): WebSocket {
            // The client supplier creates a new OkHttpClient each time it is invoked, so sockets
            // share no connection pool.
            return BasicOkHttpWebSocket(url, { OkHttpClient() }, out)
        }

        override fun canConnect(url: NormalizedRelayUrl): Boolean {
            // Defers entirely to the interface default decision.
            return super.canConnect(url)
        }
    }
}
