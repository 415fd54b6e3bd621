// Stand-in for a relay's NIP-86 management API, written for this project: plugged into a LocalRelay,
// it answers JSON-RPC POSTs (`application/nostr+json+rpc`) on the relay's own host and port, checks the
// NIP-98 authorization (kind 27235 with the URL, method and payload hash, signed by an owner), and keeps
// the standard NIP-86 lists: banned and allowed pubkeys, banned and allowed events, allowed kinds,
// blocked IPs, and the relay's name, description and icon in its NIP-11 document. Banned pubkeys and
// events, and kinds outside a non-empty allow list, are refused when published.
package standin.relay

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.crypto.EventHasher
import com.bririria.quartz.nip01Core.crypto.Nip01Crypto
import com.bririria.quartz.utils.Hex
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class RelayAdmin(private val relay: LocalRelay, private val owners: Set<String>) {
    val bannedPubkeys: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())
    val allowedPubkeys: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())
    val bannedEvents: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())
    val allowedKinds: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val blockedIps: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())

    private val methods: Map<String, (List<JsonElement>) -> JsonElement> = mapOf(
        "supportedmethods" to { _ -> JsonArray(methodNames().map(::JsonPrimitive)) },
        "banpubkey" to { p -> bannedPubkeys[p.text(0)] = p.textOrNull(1); ok() },
        "unbanpubkey" to { p -> bannedPubkeys.remove(p.text(0)); ok() },
        "listbannedpubkeys" to { _ -> entries(bannedPubkeys, "pubkey") },
        "allowpubkey" to { p -> allowedPubkeys[p.text(0)] = p.textOrNull(1); ok() },
        "unallowpubkey" to { p -> allowedPubkeys.remove(p.text(0)); ok() },
        "listallowedpubkeys" to { _ -> entries(allowedPubkeys, "pubkey") },
        "banevent" to { p -> bannedEvents[p.text(0)] = p.textOrNull(1); relay.events.removeIf { it.id == p.text(0) }; ok() },
        "allowevent" to { p -> bannedEvents.remove(p.text(0)); ok() },
        "listbannedevents" to { _ -> entries(bannedEvents, "id") },
        "listeventsneedingmoderation" to { _ -> JsonArray(emptyList()) },
        "allowkind" to { p -> allowedKinds.add(p[0].jsonPrimitive.int); ok() },
        "disallowkind" to { p -> allowedKinds.remove(p[0].jsonPrimitive.int); ok() },
        "listallowedkinds" to { _ -> JsonArray(allowedKinds.sorted().map(::JsonPrimitive)) },
        "blockip" to { p -> blockedIps[p.text(0)] = p.textOrNull(1); ok() },
        "unblockip" to { p -> blockedIps.remove(p.text(0)); ok() },
        "listblockedips" to { _ -> entries(blockedIps, "ip") },
        "changerelayname" to { p -> setInfo("name", p.text(0)) },
        "changerelaydescription" to { p -> setInfo("description", p.text(0)) },
        "changerelayicon" to { p -> setInfo("icon", p.text(0)) },
    )

    fun methodNames(): List<String> = methods.keys.toList()

    fun install(): RelayAdmin {
        relay.httpHandler = ::answer
        relay.eventPolicy = { event ->
            when {
                event.pubKey in bannedPubkeys -> "blocked: pubkey is banned"
                event.id in bannedEvents -> "blocked: event is banned"
                allowedKinds.isNotEmpty() && event.kind !in allowedKinds -> "blocked: kind ${event.kind} is not allowed"
                else -> null
            }
        }
        return this
    }

    private fun List<JsonElement>.text(index: Int) = this[index].jsonPrimitive.content
    private fun List<JsonElement>.textOrNull(index: Int) = getOrNull(index)?.jsonPrimitive?.contentOrNull
    private fun ok() = JsonPrimitive(true)

    private fun entries(map: Map<String, String?>, key: String) = JsonArray(map.map { (value, reason) ->
        buildJsonObject { put(key, value); reason?.let { put("reason", it) } }
    })

    private fun setInfo(field: String, value: String): JsonElement {
        relay.info = JsonObject(relay.info + (field to JsonPrimitive(value)))
        return ok()
    }

    private fun reply(code: Int, body: JsonObject) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/nostr+json+rpc").setBody(body.toString())

    private fun error(code: Int, message: String) = reply(code, buildJsonObject { put("error", message) })

    private fun answer(request: RecordedRequest): MockResponse? {
        if (request.method != "POST" || request.getHeader("Content-Type")?.startsWith("application/nostr+json+rpc") != true) return null
        val body = request.body.readByteArray()
        val authorization = request.getHeader("Authorization")?.removePrefix("Nostr ")?.trim()
            ?: return error(401, "missing NIP-98 authorization")
        // The URL as the client named it: its Host header and path.
        val problem = checkAuthorization(authorization, "http://${request.getHeader("Host")}${request.path}", body)
        if (problem != null) return error(if (problem.startsWith("not an owner")) 403 else 401, problem)
        val call = kotlinx.serialization.json.Json.parseToJsonElement(body.decodeToString()).jsonObject
        val method = call["method"]?.jsonPrimitive?.content ?: return error(400, "no method")
        val handler = methods[method] ?: return reply(200, buildJsonObject { put("error", "unsupported method: $method") })
        val params = call["params"]?.jsonArray ?: JsonArray(emptyList())
        return try {
            reply(200, JsonObject(mapOf("result" to handler(params))))
        } catch (e: RuntimeException) {
            reply(200, buildJsonObject { put("error", "invalid params for $method") })
        }
    }

    /** NIP-98: a signed kind 27235 event for this URL, POST and body, made within a minute, by an owner. */
    private fun checkAuthorization(token: String, url: String, body: ByteArray): String? {
        val event = try {
            Event.fromJson(String(Base64.getDecoder().decode(token)))
        } catch (e: IllegalArgumentException) {
            return "unreadable authorization"
        }
        val tag = { name: String -> event.tags.firstOrNull { it.size >= 2 && it[0] == name }?.get(1) }
        val id = EventHasher.hashId(event.pubKey, event.createdAt, event.kind, event.tags, event.content)
        val signed = id == event.id && Nip01Crypto.verify(Hex.decode(event.sig), Hex.decode(event.id), Hex.decode(event.pubKey))
        val payload = Hex.encode(MessageDigest.getInstance("SHA-256").digest(body))
        return when {
            !signed -> "bad signature"
            event.kind != 27235 -> "not a kind 27235 event"
            tag("u")?.trimEnd('/') != url.trimEnd('/') -> "wrong url"
            tag("method") != "POST" -> "wrong method"
            tag("payload") != null && tag("payload") != payload -> "wrong payload hash"
            kotlin.math.abs(System.currentTimeMillis() / 1000 - event.createdAt) > 60 -> "authorization expired"
            event.pubKey !in owners -> "not an owner of this relay"
            else -> null
        }
    }
}
