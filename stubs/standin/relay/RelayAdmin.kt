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
import kotlinx.serialization.json.JsonNull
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

class RelayAdmin(
    private val relay: LocalRelay,
    private val owners: Set<String>,
    /** When given, the only methods the relay offers (besides supportedmethods). */
    private val offered: Set<String>? = null,
) {
    val bannedPubkeys: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())
    val allowedPubkeys: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())
    val bannedEvents: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())
    val allowedKinds: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val blockedIps: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * The listeventsneedingmoderation entry always answers an empty array in this stub, whereas
     * NIP-86 has that method list the events awaiting moderation.
     */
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
        "listtiers" to { _ -> JsonArray(tiers.values.toList()) },
        "createtier" to { p -> val tier = p[0].jsonObject; tiers[tier.getValue("name").jsonPrimitive.content] = tier; ok() },
        "edittier" to { p -> val tier = p[0].jsonObject; tiers[tier.getValue("name").jsonPrimitive.content] = tier; ok() },
        "deletetier" to { p -> tiers.remove(p.text(0)); ok() },
        "listassignments" to { _ -> JsonArray(assignments.values.toList()) },
        "assigntier" to { p ->
            assignments[p.text(0)] = buildJsonObject {
                put("pubkey", p.text(0)); put("tier", p.text(1)); put("source", "manual"); p.textOrNull(2)?.let { put("reason", it) }
            }
            ok()
        },
        "unassigntier" to { p -> assignments.remove(p.text(0)); ok() },
        "getwotsettings" to { _ -> document("wot") },
        "setwotenabled" to { p -> update("wot", "enabled", p[0]) },
        "setwotgatewrites" to { p -> update("wot", "gate_writes", p[0]) },
        "setwotcompute" to { p -> update("wot", "computing", p[0]) },
        "setwotcutoff" to { p -> update("wot", "cutoff", p[0]) },
        "setwotexemptkinds" to { p -> update("wot", "gate_writes_exempt_kinds", p[0]) },
        "setwotobserver" to { p -> update("wot", "observer", p.getOrNull(0) ?: JsonNull) },
        "getspidersettings" to { _ -> document("spider") },
        "getspiderstatus" to { _ -> buildJsonObject { put("enabled", document("spider").getValue("enabled")); put("owners", JsonArray(emptyList())) } },
        "setspiderenabled" to { p -> update("spider", "enabled", p[0]) },
        "setspiderconfig" to { p -> merge("spider", p[0].jsonObject) },
        "setspiderauthkey" to { p -> update("spider", "auth_source", JsonPrimitive(if (p.textOrNull(0) == null) "none" else "key")) },
        "getrelaymode" to { _ -> document("relaymode") },
        "setrelaymode" to { p ->
            val change = p[0].jsonObject
            when (change["mode"]?.jsonPrimitive?.content) {
                "nip17" -> merge("relaymode", buildJsonObject { put("read_privacy", "recipient_gated"); put("giftwrap_deletion", "honor") })
                "concord" -> merge("relaymode", buildJsonObject { put("read_privacy", "open"); put("giftwrap_deletion", "prevent") })
                "open" -> merge("relaymode", buildJsonObject { put("read_privacy", "open"); put("giftwrap_deletion", "honor") })
            }
            merge("relaymode", JsonObject(change - "mode"))
        },
        "getipcaps" to { _ -> document("ipcaps") },
        "setipcaps" to { p -> merge("ipcaps", p[0].jsonObject) },
        "getnip29settings" to { _ -> document("nip29") },
        "setnip29invites" to { p -> merge("nip29", p[0].jsonObject) },
        "getrelaystatus" to { _ ->
            val info = relay.info
            buildJsonObject {
                put("relay", buildJsonObject {
                    put("software", info["software"]?.jsonPrimitive?.content ?: "local")
                    put("version", info["version"]?.jsonPrimitive?.content ?: "1")
                })
                put("uptime_seconds", (System.currentTimeMillis() - startedAt) / 1000)
                put("subsystems", buildJsonObject {
                    put("nip29", info.containsKey("nip29")); put("nip86", true); put("search", true)
                    put("wot", document("wot").getValue("enabled")); put("spider", document("spider").getValue("enabled"))
                })
                put("store", buildJsonObject {
                    put("lifetime_writes", relay.events.size.toLong())
                    put("events_by_kind", JsonObject(relay.events.groupingBy { it.kind.toString() }.eachCount().mapValues { JsonPrimitive(it.value.toLong()) }))
                })
            }
        },
        "getloglevel" to { _ -> JsonPrimitive(logLevel) },
        "setloglevel" to { p -> logLevel = p.text(0); ok() },
    )

    private val tiers: MutableMap<String, JsonObject> = Collections.synchronizedMap(LinkedHashMap())
    private val assignments: MutableMap<String, JsonObject> = Collections.synchronizedMap(LinkedHashMap())
    private var logLevel = "info"
    private val startedAt = System.currentTimeMillis()
    private val documents = ConcurrentHashMap(
        mapOf(
            "wot" to json("""{"cutoff":0.0,"enabled":false,"computing":true,"configured":false,"gate_writes":false,"gate_writes_exempt_kinds":[]}"""),
            "spider" to json("""{"enabled":false,"owners":[],"seed_relays":[],"backfill_days":0,"retry_cooldown_secs":0,"auth_source":"none"}"""),
            "relaymode" to json("""{"read_privacy":"open","giftwrap_deletion":"honor","giftwrap_kinds":[1059]}"""),
            "ipcaps" to json("""{"max_connections_per_ip":8,"connect_attempts_per_min":30,"events_per_min_per_ip":120}"""),
            "nip29" to json("""{"invite_max_uses":1,"invite_expiry_hours":24}"""),
        )
    )

    private fun json(text: String) = kotlinx.serialization.json.Json.parseToJsonElement(text).jsonObject

    fun document(name: String): JsonObject = documents.getValue(name)

    private fun merge(name: String, change: JsonObject): JsonElement {
        documents[name] = JsonObject(document(name) + change.filterValues { it !is JsonNull })
        return ok()
    }

    private fun update(name: String, field: String, value: JsonElement): JsonElement {
        documents[name] = JsonObject(document(name) + (field to value))
        return ok()
    }

    fun methodNames(): List<String> = methods.keys.filter { offered == null || it == "supportedmethods" || it in offered }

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
        val handler = methods[method]?.takeIf { method in methodNames() } ?: return reply(200, buildJsonObject { put("error", "unsupported method: $method") })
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
