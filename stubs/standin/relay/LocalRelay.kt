// Stand-in for the Nostr relays that the app talks to (the current relay, monitors, indexers, cache
// and profile relays): a small working relay on 127.0.0.1 that runs and tests start. Written for
// this project. One port serves the NIP-01 websocket (REQ with ids, authors, kinds, tag filters,
// since, until, limit; EVENT with OK after checking id and signature; CLOSE; EOSE; NOTICE; CLOSED),
// NIP-09 deletions, NIP-42 AUTH, NIP-50 search, and NIP-11 over HTTP. Events are kept in memory.
package standin.relay

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.EventJson
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip42RelayAuth.RelayAuthEvent
import com.bririria.quartz.utils.Hex
import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class LocalRelay(
    /** The NIP-11 document; `supported_nips` and the like as a test needs them. */
    var info: JsonObject = Json.parseToJsonElement(
        """{"name":"Local relay","description":"A relay on this machine","supported_nips":[1,11,42,50],"software":"local","version":"1"}"""
    ).jsonObject,
    /** When set, REQ and EVENT are answered with CLOSED or OK false until the client has authenticated. */
    var requireAuth: Boolean = false,
) : Closeable {
    private val server = MockWebServer()
    val events = CopyOnWriteArrayList<Event>()
    private val connections = CopyOnWriteArrayList<Connection>()

    /** Pubkeys that have answered an AUTH challenge of this relay. */
    val authenticated: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Every text the clients sent, in order. */
    val received = CopyOnWriteArrayList<String>()

    val port: Int get() = server.port
    val wsUrl: String get() = "ws://127.0.0.1:$port"
    val httpUrl: String get() = "http://127.0.0.1:$port"

    fun start(): LocalRelay {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    override fun close() {
        connections.forEach { it.socket?.close(1001, "relay going away") }
        server.shutdown()
    }

    /** Drops every open client socket, as a relay restart would. */
    fun dropConnections() {
        connections.forEach { it.socket?.close(1012, "relay restarting") }
        connections.clear()
    }

    /** Stores [event] as if a client had published it, and sends it to matching subscriptions. */
    @Synchronized // clients publish from their own threads; a replaced version must not come back
    fun publish(event: Event) {
        // NIP-09: a deletion drops the events it names, and they are not taken again.
        if (events.any { deletes(it, event) }) return
        // NIP-01: of a replaceable or addressable event only the newest is kept (the lower id on a tie).
        val key = replaceKey(event)
        if (key != null) {
            val older = events.filter { replaceKey(it) == key }
            if (older.any { it.createdAt > event.createdAt || (it.createdAt == event.createdAt && it.id < event.id) }) return
            events.removeAll(older.toSet())
        }
        // A deletion that names an earlier kind 5 of the same author removes that event too,
        // whereas NIP-09 gives a deletion of a deletion no effect.
        if (event.kind == 5) events.removeIf { deletes(event, it) }
        // Ephemeral kinds 20000 to 29999 are stored and returned to later REQs like any other
        // kind, whereas NIP-01 relays only forward them to the subscribers of the moment.
        events.add(event)
        connections.forEach { it.deliver(event) }
    }

    /** Whether [deletion] (kind 5) names [event] of its own author by id (e) or by address (a, the versions up to its time). */
    private fun deletes(deletion: Event, event: Event): Boolean = deletion.kind == 5 && deletion.pubKey == event.pubKey &&
        deletion.tags.any { tag ->
            tag.size >= 2 && ((tag[0] == "e" && tag[1] == event.id) || (tag[0] == "a" && tag[1] == replaceKey(event) && event.createdAt <= deletion.createdAt))
        }

    /** Kind and author of a replaceable event (0, 3, 10000-19999), with the d tag for 30000-39999. */
    private fun replaceKey(event: Event): String? = when (event.kind) {
        0, 3, in 10000..19999 -> "${event.kind}:${event.pubKey}"
        in 30000..39999 -> "${event.kind}:${event.pubKey}:${event.tags.firstOrNull { it.size >= 2 && it[0] == "d" }?.get(1).orEmpty()}"
        else -> null
    }

    /** Refuses an event before it is stored: the OK message to send, or null to accept. */
    var eventPolicy: ((Event) -> String?)? = null

    /** Runs after a client's event has been accepted and stored. */
    var onAccepted: ((Event) -> Unit)? = null

    /** Extra HTTP answers (NIP-86 and the like) that later stand-ins plug in; null passes on. */
    var httpHandler: ((RecordedRequest) -> MockResponse?)? = null

    private fun answer(request: RecordedRequest): MockResponse {
        if (request.getHeader("Upgrade")?.equals("websocket", ignoreCase = true) == true) {
            val connection = Connection()
            connections.add(connection)
            return MockResponse().withWebSocketUpgrade(connection)
        }
        httpHandler?.invoke(request)?.let { return it }
        if (request.method == "GET" && request.getHeader("Accept")?.contains("application/nostr+json") == true) {
            return MockResponse()
                .setHeader("Content-Type", "application/nostr+json")
                .setHeader("Access-Control-Allow-Origin", "*")
                .setBody(info.toString())
        }
        return MockResponse().setResponseCode(404)
    }

    /** Whether [event] passes [filter], with NIP-50 search as a word match on the content. */
    private fun matches(filter: Filter, event: Event): Boolean {
        if (!filter.match(event)) return false
        val words = filter.search?.split(' ')?.filter { it.isNotBlank() && !it.contains(':') }.orEmpty()
        return words.all { event.content.contains(it, ignoreCase = true) }
    }

    private fun query(filters: List<Filter>): List<Event> =
        filters.flatMap { filter ->
            val found = events.filter { matches(filter, it) }.sortedByDescending { it.createdAt }
            filter.limit?.let { found.take(it) } ?: found
        }.distinctBy { it.id }

    /** Checks the id and the BIP-340 signature; returns the reason when one fails. */
    private fun invalid(event: Event): String? {
        val id = EventHasher.hashId(event.pubKey, event.createdAt, event.kind, event.tags, event.content)
        if (id != event.id) return "invalid: event id does not match"
        val valid = try {
            Nip01Crypto.verify(Hex.decode(event.sig), Hex.decode(event.id), Hex.decode(event.pubKey))
        } catch (e: IllegalArgumentException) {
            false
        }
        return if (valid) null else "invalid: bad signature"
    }

    private inner class Connection : WebSocketListener() {
        var socket: WebSocket? = null
        val challenge = UUID.randomUUID().toString()
        var pubkey: String? = null
        val subscriptions = ConcurrentHashMap<String, List<Filter>>()

        private fun send(vararg parts: String) {
            socket?.send(parts.joinToString(",", "[", "]"))
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            send("\"AUTH\"", EventJson.quote(challenge))
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            connections.remove(this)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connections.remove(this)
        }

        fun deliver(event: Event) {
            subscriptions.forEach { (subId, filters) ->
                if (filters.any { matches(it, event) }) send("\"EVENT\"", EventJson.quote(subId), event.toJson())
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            received.add(text)
            val array = try {
                Json.parseToJsonElement(text).jsonArray
            } catch (e: Exception) {
                send("\"NOTICE\"", EventJson.quote("error: could not parse message"))
                return
            }
            when (array.getOrNull(0)?.jsonPrimitive?.content) {
                "REQ" -> onReq(array)
                "EVENT" -> onEvent(array)
                "CLOSE" -> subscriptions.remove(array[1].jsonPrimitive.content)
                "AUTH" -> onAuth(array)
                else -> send("\"NOTICE\"", EventJson.quote("error: unknown message type"))
            }
        }

        private fun onReq(array: JsonArray) {
            val subId = array[1].jsonPrimitive.content
            if (requireAuth && pubkey == null) {
                send("\"CLOSED\"", EventJson.quote(subId), EventJson.quote("auth-required: this relay needs NIP-42 authentication"))
                return
            }
            val filters = array.drop(2).map { Filter.fromJson(it.jsonObject) }
            subscriptions[subId] = filters
            query(filters).forEach { send("\"EVENT\"", EventJson.quote(subId), it.toJson()) }
            send("\"EOSE\"", EventJson.quote(subId))
        }

        private fun onEvent(array: JsonArray) {
            val event = Event.fromJson(array[1].jsonObject)
            val problem = invalid(event)
                ?: if (requireAuth && pubkey == null) "auth-required: authenticate first" else null
                ?: eventPolicy?.invoke(event)
            if (problem != null) {
                send("\"OK\"", EventJson.quote(event.id), "false", EventJson.quote(problem))
                return
            }
            val isNew = events.none { it.id == event.id }
            if (isNew) publish(event)
            send("\"OK\"", EventJson.quote(event.id), "true", "\"\"")
            if (isNew) onAccepted?.invoke(event)
        }

        private fun onAuth(array: JsonArray) {
            val event = Event.fromJson(array[1].jsonObject)
            val tag = { name: String -> event.tags.firstOrNull { it.size >= 2 && it[0] == name }?.get(1) }
            // Of NIP-42's checks, only the kind, the challenge and the presence of a relay tag are
            // made. The relay URL in that tag and how near created_at is to now are not checked.
            val problem = invalid(event) ?: when {
                event.kind != RelayAuthEvent.KIND -> "invalid: not a kind 22242 event"
                tag("challenge") != challenge -> "invalid: wrong challenge"
                tag("relay") == null -> "invalid: no relay tag"
                else -> null
            }
            if (problem == null) {
                pubkey = event.pubKey
                authenticated.add(event.pubKey)
            }
            send("\"OK\"", EventJson.quote(event.id), (problem == null).toString(), EventJson.quote(problem ?: ""))
        }
    }
}
