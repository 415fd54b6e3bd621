/*
 * Sends administrative commands to a relay over HTTP as JSON bodies of the form
 * {"method":…,"params":[…]}, each authorized by a freshly signed NIP-98 event. Every public method
 * builds a params list and hands it to call or mutation. These run executeAuthenticatedRequest,
 * which returns a raw RpcOutcome. call then turns that into a RelayManagementResult holding either
 * decoded data or an error message. The only state shared across calls is one OkHttpClient and one
 * Json configuration, so calls are independent and need no particular order. Signing goes through
 * amberSigningHelper when one is supplied, and otherwise through amberSignerManager.
 */
package tools.relay.relaytools.service

import tools.relay.relaytools.data.ManagedPubkeyEntry
import android.util.Log
import com.bririria.quartz.nip98HttpAuth.HTTPAuthorizationEvent
import com.bririria.quartz.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.BlockedIpEntry
import tools.relay.relaytools.data.IpCaps
import tools.relay.relaytools.data.ManagedEventEntry
import tools.relay.relaytools.data.Nip29InviteSettings
import tools.relay.relaytools.data.RelayModeSettings
import tools.relay.relaytools.data.RelayStatus
import tools.relay.relaytools.data.SpiderOwner
import tools.relay.relaytools.data.SpiderSettings
import tools.relay.relaytools.data.SpiderStatus
import tools.relay.relaytools.data.TierAssignment
import tools.relay.relaytools.data.TierObject
import tools.relay.relaytools.data.WotSettings

/**
 * Service for relay management operations
 *
 * This service handles authenticated HTTP requests to the relay's management API.
 */
class RelayManagementService(
    private val amberSignerManager: AmberSignerManager,
    private val amberSigningHelper: AmberSigningHelper?
) {
    /**
     * Built once per service instance, so every management call made through this service shares
     * the same client and its connection pool.
     */
    private val httpClient = OkHttpClient()

    /**
     * ignoreUnknownKeys lets replies carry fields the data classes lack. encodeDefaults writes
     * "params":[] even when no params are given. explicitNulls = false leaves null-valued
     * properties out of encoded objects such as TierObject.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }

    /**
     * Wire shape of every request. params is private but is still a constructor property, so
     * kotlinx.serialization encodes it. Its elements are positional, so their order must match
     * what the relay expects for each method.
     */
    @Serializable
    data class RelayManagementRequest(
        val method: String,
        private val params: List<JsonElement> = emptyList()
    )

    /**
     * Both fields default to null, so a body holding neither key still decodes, with result and
     * error both null. call then treats the missing result as JSON null.
     */
    @Serializable
    data class RelayManagementResponse(
        val result: JsonElement? = null,
        val error: String? = null
    )

    /**
     * Uniform outcome for callers. When success is false, data is null and errorMessage is set.
     * httpStatusCode is null for failures that never got an HTTP status, such as signing,
     * empty-body or exception failures.
     */
    data class RelayManagementResult<out T>(
        val success: Boolean,
        val data: T? = null,
        val httpStatusCode: Int? = null,
        val errorMessage: String? = null,
        val isUnauthorized: Boolean = false
    ) {
        companion object {
            /**
             * Used only after the relay's result decoded cleanly into the requested type, so data
             * is the decoded value and errorMessage stays null.
             */
            fun <T> success(data: T, statusCode: Int): RelayManagementResult<T> {
                return RelayManagementResult(
                    success = true,
                    data = data,
                    httpStatusCode = statusCode
                )
            }

            /**
             * isUnauthorized defaults to false. call sets it only for an HTTP 403 reply.
             */
            fun <T> failure(
                errorMessage: String,
                statusCode: Int? = null,
                isUnauthorized: Boolean = false
            ): RelayManagementResult<T> {
                return RelayManagementResult(
                    success = false,
                    errorMessage = errorMessage,
                    httpStatusCode = statusCode,
                    isUnauthorized = isUnauthorized
                )
            }
        }
    }

    /** Raw result of a single management-API round trip, before the result payload is decoded. */
    sealed class RpcOutcome {
        /**
         * Any 2xx reply whose body parsed as the envelope. The envelope's error field may still be
         * set, and call checks it first.
         */
        data class Success(val response: RelayManagementResponse, val statusCode: Int) : RpcOutcome()
        /**
         * A non-2xx reply. message is the relay's JSON error text when present, otherwise a status
         * line.
         */
        data class HttpError(val statusCode: Int, val message: String) : RpcOutcome()
        /**
         * Every failure without a usable HTTP reply: signer refusal, 2xx with empty body,
         * unparseable JSON, or any thrown exception such as a network error.
         */
        data class TransportError(val message: String) : RpcOutcome()
    }

    /**
     * The single round-trip primitive backing every management method. Handles the
     * request encode, NIP-98 signing + Authorization header, the HTTP POST, and the
     * boilerplate error handling (non-2xx, empty body, unparseable JSON, thrown exceptions).
     * The JSON-RPC "error" field is returned untouched on [RpcOutcome.Success] for the
     * caller to decide how to surface.
     */
    private suspend fun executeAuthenticatedRequest(
        relayUrl: String,
        requestData: RelayManagementRequest
    ): RpcOutcome = withContext(Dispatchers.IO) {
        // The outer catch turns any exception from signing, I/O or header building into a
        // TransportError, so this function returns an outcome rather than throwing for these
        // failures.
        try {
            val httpUrl = relayUrl
                .replace("wss://", "https://")
                .replace("ws://", "http://")

            // The body is encoded once. The same bytes are then hashed into the auth event and
            // sent as the POST body. If the two diverged, the payload hash in the signed event
            // would not match what the relay receives.
            val requestBody = json.encodeToString(RelayManagementRequest.serializer(), requestData)
            val requestBodyBytes = requestBody.toByteArray()

            Log.d("RelayManagementService", "🔐 Creating NIP-98 auth event for $relayUrl -> $httpUrl")
            // Don't log the full request body - it may contain spider auth keys
            if (requestData.method == "setspiderauthkey") {
                Log.d("RelayManagementService", "📝 Request: {\"method\":\"setspiderauthkey\",\"params\":[<redacted>]}")
            } else {
                Log.d("RelayManagementService", "📝 Request: $requestBody")
            }

            // The timestamp is taken just before signing. NIP-98 expects created_at to be close to
            // the server's clock, so the event is built per request and never reused.
            val createdAt = TimeUtils.now()
            val template = HTTPAuthorizationEvent.build(httpUrl, "POST", requestBodyBytes, createdAt)
            // id, pubKey and sig start empty. This request reads those three values only from the
            // signed copy that the signer returns.
            val unsignedNostrEvent = com.bririria.quartz.nip01Core.core.Event(
                id = "",
                pubKey = "",
                createdAt = template.createdAt,
                kind = HTTPAuthorizationEvent.KIND,
                tags = template.tags,
                content = template.content,
                sig = ""
            )

            // The helper is preferred when present. On either path a null from the signer returns
            // a TransportError before any HTTP request is made, so nothing reaches the relay.
            val signedNostrEvent = if (amberSigningHelper != null) {
                Log.d("RelayManagementService", "🔐 Using AmberSigningHelper for signing with fallback support")
                amberSigningHelper.signEventWithFallback(unsignedNostrEvent)
                    ?: return@withContext RpcOutcome.TransportError("Failed to sign auth event - user may have rejected")
            } else {
                Log.d("RelayManagementService", "🔐 Using direct AmberSignerManager (background only)")
                amberSignerManager.signEvent(unsignedNostrEvent)
                    ?: return@withContext RpcOutcome.TransportError("Failed to sign auth event - background signing not available. Manual signing required.")
            }
            Log.d("RelayManagementService", "✅ Auth event signed successfully")

            // The signed fields are re-wrapped as an HTTPAuthorizationEvent so that toAuthToken
            // can render the Authorization header value.
            val authEvent = HTTPAuthorizationEvent(
                id = signedNostrEvent.id,
                pubKey = signedNostrEvent.pubKey,
                createdAt = signedNostrEvent.createdAt,
                tags = signedNostrEvent.tags,
                content = signedNostrEvent.content,
                sig = signedNostrEvent.sig
            )

            // The URL and body bytes here must be exactly the ones passed to
            // HTTPAuthorizationEvent.build above, or the signature no longer covers this request.
            val httpRequest = Request.Builder()
                .url(httpUrl)
                .post(requestBodyBytes.toRequestBody(CONTENT_TYPE))
                .addHeader("Content-Type", CONTENT_TYPE.toString())
                .addHeader("Accept", CONTENT_TYPE.toString())
                .addHeader("Authorization", authEvent.toAuthToken())
                .build()

            Log.d("RelayManagementService", "📤 Sending authenticated ${requestData.method} to $httpUrl")

            // use closes the response on every path, including the early returns inside the block.
            // A missing body is read as an empty string.
            httpClient.newCall(httpRequest).execute().use { response ->
                val responseBodyString = response.body?.string() ?: ""

                Log.d("RelayManagementService", "📥 Response status: ${response.code} ${response.message}")
                Log.d("RelayManagementService", "📥 Response body (first 200 chars): ${responseBodyString.take(200)}")

                // A non-2xx reply is first tried as an envelope to recover the relay's error text.
                // If that fails, for example a 500 with an HTML body, the message becomes "HTTP
                // 500: " followed by the status message.
                if (!response.isSuccessful) {
                    val errorMessage = try {
                        json.decodeFromString(RelayManagementResponse.serializer(), responseBodyString).error
                    } catch (_: Exception) {
                        null
                    }
                    return@withContext RpcOutcome.HttpError(
                        statusCode = response.code,
                        message = errorMessage ?: "HTTP ${response.code}: ${response.message}"
                    )
                }

                // A 2xx reply with no body is reported as a TransportError, which carries no
                // status code.
                if (responseBodyString.isEmpty()) {
                    return@withContext RpcOutcome.TransportError("Empty response body")
                }

                // Parsing only checks the envelope here. result stays a raw JsonElement until call
                // decodes it with the caller's deserializer.
                try {
                    val managementResponse =
                        json.decodeFromString(RelayManagementResponse.serializer(), responseBodyString)
                    RpcOutcome.Success(managementResponse, response.code)
                } catch (e: Exception) {
                    Log.e("RelayManagementService", "Failed to parse response JSON", e)
                    RpcOutcome.TransportError("Invalid JSON response: ${e.message}")
                }
            }
        } catch (e: Exception) {
            // e.message can be null for some exceptions, hence the fixed fallback text.
            Log.e("RelayManagementService", "Exception executing authenticated request", e)
            RpcOutcome.TransportError(e.message ?: "Unknown error")
        }
    }

    /**
     * Execute a relay management request, decoding the JSON-RPC `result` into [T].
     * A non-null `error` field on an otherwise-successful response is surfaced as a
     * failure.
     */
    private suspend fun <T> call(
        relayUrl: String,
        method: String,
        params: List<JsonElement>,
        deserializer: DeserializationStrategy<T>
    ): RelayManagementResult<T> = withContext(Dispatchers.IO) {
        // The RPC envelope is built from method and params here, so public methods only choose the
        // method name and the positional arguments.
        when (val outcome = executeAuthenticatedRequest(relayUrl, RelayManagementRequest(method, params))) {
            is RpcOutcome.Success -> {
                val response = outcome.response
                // A relay error takes precedence: even if result is also present, the call fails
                // with the error text and the HTTP status, usually 200.
                if (response.error != null) {
                    Log.e("RelayManagementService", "Relay returned error for $method: ${response.error}")
                    return@withContext RelayManagementResult.failure(response.error, statusCode = outcome.statusCode)
                }
                try {
                    // An absent result is decoded as JsonNull. For non-nullable targets such as
                    // Boolean or a list, that throws and becomes a "Failed to parse response"
                    // failure rather than a success.
                    val data = json.decodeFromJsonElement(deserializer, response.result ?: JsonNull)
                    Log.d("RelayManagementService", "✅ $method successful")
                    RelayManagementResult.success(data, outcome.statusCode)
                } catch (e: Exception) {
                    Log.e("RelayManagementService", "Failed to parse $method response", e)
                    RelayManagementResult.failure("Failed to parse response: ${e.message}", statusCode = outcome.statusCode)
                }
            }
            is RpcOutcome.HttpError -> {
                Log.e("RelayManagementService", "HTTP ${outcome.statusCode} for $method: ${outcome.message}")
                // isUnauthorized is set only when the status is exactly 403. Other statuses,
                // including 401, are plain failures.
                RelayManagementResult.failure(
                    outcome.message,
                    statusCode = outcome.statusCode,
                    isUnauthorized = outcome.statusCode == 403
                )
            }
            is RpcOutcome.TransportError -> {
                Log.e("RelayManagementService", "Transport error for $method: ${outcome.message}")
                // No status code is attached, since a TransportError has none.
                RelayManagementResult.failure(outcome.message)
            }
        }
    }

    /**
     * Mutation-style call: decodes the JSON-RPC `result` as a boolean, reusing [call]
     * and its error handling.
     */
    private suspend fun mutation(
        relayUrl: String,
        method: String,
        params: List<JsonElement>
    ): RelayManagementResult<Boolean> = call(relayUrl, method, params, Boolean.serializer())

    /**
     * Null values are dropped rather than sent as JSON null. banEvent(id, null) sends ["<id>"],
     * while banEvent(id, "spam") sends ["<id>","spam"], so an optional argument is only ever
     * omitted from the end.
     */
    private fun stringParams(vararg values: String?): List<JsonElement> =
        values.filterNotNull().map { JsonPrimitive(it) }

    // ---- Read-style management calls ----

    suspend fun getRelayStatus(relayUrl: String): RelayManagementResult<RelayStatus> =
        call(relayUrl, "getrelaystatus", emptyList(), RelayStatus.serializer())

    /**
     * The read calls below all send an empty params list, which is encoded as []. They differ only
     * in method name and in the serializer that shapes result.
     */
    suspend fun getSupportedMethods(relayUrl: String): RelayManagementResult<List<String>> =
        call(relayUrl, "supportedmethods", emptyList(), ListSerializer(String.serializer()))

    suspend fun listBannedPubkeys(relayUrl: String): RelayManagementResult<List<ManagedPubkeyEntry>> =
        call(relayUrl, "listbannedpubkeys", emptyList(), ListSerializer(ManagedPubkeyEntry.serializer()))

    suspend fun listAllowedPubkeys(relayUrl: String): RelayManagementResult<List<ManagedPubkeyEntry>> =
        call(relayUrl, "listallowedpubkeys", emptyList(), ListSerializer(ManagedPubkeyEntry.serializer()))

    suspend fun listAllowedKinds(relayUrl: String): RelayManagementResult<List<Int>> =
        call(relayUrl, "listallowedkinds", emptyList(), ListSerializer(Int.serializer()))

    suspend fun listBannedEvents(relayUrl: String): RelayManagementResult<List<ManagedEventEntry>> =
        call(relayUrl, "listbannedevents", emptyList(), ListSerializer(ManagedEventEntry.serializer()))

    suspend fun listBlockedIps(relayUrl: String): RelayManagementResult<List<BlockedIpEntry>> =
        call(relayUrl, "listblockedips", emptyList(), ListSerializer(BlockedIpEntry.serializer()))

    suspend fun listEventsNeedingModeration(relayUrl: String): RelayManagementResult<List<ManagedEventEntry>> =
        call(relayUrl, "listeventsneedingmoderation", emptyList(), ListSerializer(ManagedEventEntry.serializer()))

    suspend fun listTiers(relayUrl: String): RelayManagementResult<List<TierObject>> =
        call(relayUrl, "listtiers", emptyList(), ListSerializer(TierObject.serializer()))

    suspend fun listAssignments(relayUrl: String): RelayManagementResult<List<TierAssignment>> =
        call(relayUrl, "listassignments", emptyList(), ListSerializer(TierAssignment.serializer()))

    suspend fun getSpiderSettings(relayUrl: String): RelayManagementResult<SpiderSettings> =
        call(relayUrl, "getspidersettings", emptyList(), SpiderSettings.serializer())

    suspend fun getSpiderStatus(relayUrl: String): RelayManagementResult<SpiderStatus> =
        call(relayUrl, "getspiderstatus", emptyList(), SpiderStatus.serializer())

    suspend fun getLogLevel(relayUrl: String): RelayManagementResult<String> =
        call(relayUrl, "getloglevel", emptyList(), String.serializer())

    suspend fun getRelayMode(relayUrl: String): RelayManagementResult<RelayModeSettings> =
        call(relayUrl, "getrelaymode", emptyList(), RelayModeSettings.serializer())

    suspend fun getIpCaps(relayUrl: String): RelayManagementResult<IpCaps> =
        call(relayUrl, "getipcaps", emptyList(), IpCaps.serializer())

    suspend fun getNip29Settings(relayUrl: String): RelayManagementResult<Nip29InviteSettings> =
        call(relayUrl, "getnip29settings", emptyList(), Nip29InviteSettings.serializer())

    // ---- Mutation-style calls ----

    suspend fun banEvent(relayUrl: String, eventId: String, reason: String?) =
        mutation(relayUrl, "banevent", stringParams(eventId, reason))

    suspend fun allowEvent(relayUrl: String, eventId: String, reason: String?) =
        mutation(relayUrl, "allowevent", stringParams(eventId, reason))

    /**
     * The kind is sent as a JSON number, not a string, for example [1984].
     */
    suspend fun allowKind(relayUrl: String, kind: Int) =
        mutation(relayUrl, "allowkind", listOf(JsonPrimitive(kind)))

    suspend fun disallowKind(relayUrl: String, kind: Int) =
        mutation(relayUrl, "disallowkind", listOf(JsonPrimitive(kind)))

    suspend fun banPubkey(relayUrl: String, pubkey: String, reason: String?) =
        mutation(relayUrl, "banpubkey", stringParams(pubkey, reason))

    suspend fun unbanPubkey(relayUrl: String, pubkey: String) =
        mutation(relayUrl, "unbanpubkey", stringParams(pubkey))

    suspend fun allowPubkey(relayUrl: String, pubkey: String, reason: String?) =
        mutation(relayUrl, "allowpubkey", stringParams(pubkey, reason))

    suspend fun unallowPubkey(relayUrl: String, pubkey: String) =
        mutation(relayUrl, "unallowpubkey", stringParams(pubkey))

    /**
     * The whole tier is sent as one object argument. Its null properties are left out because
     * explicitNulls is false.
     */
    suspend fun createTier(relayUrl: String, tier: TierObject) =
        mutation(relayUrl, "createtier", listOf(json.encodeToJsonElement(TierObject.serializer(), tier)))

    suspend fun editTier(relayUrl: String, tier: TierObject) =
        mutation(relayUrl, "edittier", listOf(json.encodeToJsonElement(TierObject.serializer(), tier)))

    suspend fun deleteTier(relayUrl: String, name: String) =
        mutation(relayUrl, "deletetier", stringParams(name))

    /**
     * The positional order is pubkey, then tier, then reason. With a null reason only the first
     * two are sent.
     */
    suspend fun assignTier(relayUrl: String, pubkey: String, tier: String, reason: String?) =
        mutation(relayUrl, "assigntier", stringParams(pubkey, tier, reason))

    suspend fun unassignTier(relayUrl: String, pubkey: String) =
        mutation(relayUrl, "unassigntier", stringParams(pubkey))

    suspend fun setLogLevel(relayUrl: String, level: String) =
        mutation(relayUrl, "setloglevel", stringParams(level))

    suspend fun setIpCaps(
        relayUrl: String,
        maxConnectionsPerIp: Int?,
        connectAttemptsPerMin: Int?,
        eventsPerMinPerIp: Int?
    ): RelayManagementResult<Boolean> {
        // Only the caps that are given are included. If all three are null, the relay still
        // receives one empty object, [{}].
        val payload = buildJsonObject {
            if (maxConnectionsPerIp != null) put("max_connections_per_ip", maxConnectionsPerIp)
            if (connectAttemptsPerMin != null) put("connect_attempts_per_min", connectAttemptsPerMin)
            if (eventsPerMinPerIp != null) put("events_per_min_per_ip", eventsPerMinPerIp)
        }
        return mutation(relayUrl, "setipcaps", listOf(payload))
    }

    suspend fun setNip29Invites(
        relayUrl: String,
        inviteMaxUses: Int?,
        inviteExpiryHours: Int?
    ): RelayManagementResult<Boolean> {
        // Same partial-update pattern as setIpCaps. Omitted keys are absent from the object, not
        // null.
        val payload = buildJsonObject {
            if (inviteMaxUses != null) put("invite_max_uses", inviteMaxUses)
            if (inviteExpiryHours != null) put("invite_expiry_hours", inviteExpiryHours)
        }
        return mutation(relayUrl, "setnip29invites", listOf(payload))
    }

    /**
     * The flag is a JSON boolean, so the body is {"method":"setspiderenabled","params":[true]} or
     * the same with false.
     */
    suspend fun setSpiderEnabled(relayUrl: String, enabled: Boolean) =
        mutation(relayUrl, "setspiderenabled", listOf(JsonPrimitive(enabled)))

    suspend fun changeRelayName(relayUrl: String, name: String) =
        mutation(relayUrl, "changerelayname", stringParams(name))

    suspend fun changeRelayDescription(relayUrl: String, description: String) =
        mutation(relayUrl, "changerelaydescription", stringParams(description))

    suspend fun changeRelayIcon(relayUrl: String, iconUrl: String) =
        mutation(relayUrl, "changerelayicon", stringParams(iconUrl))

    suspend fun setSpiderConfig(
        relayUrl: String,
        owners: List<SpiderOwner>?,
        seedRelays: List<String>?,
        backfillDays: Int?,
        retryCooldownSecs: Long?
    ): RelayManagementResult<Boolean> {
        val payload = buildJsonObject {
            // owners goes through its serializer, while seed_relays is built by hand as an array
            // of strings. Each key is present only when its argument is non-null.
            if (owners != null) put("owners", json.encodeToJsonElement(ListSerializer(SpiderOwner.serializer()), owners))
            if (seedRelays != null) put("seed_relays", JsonArray(seedRelays.map { JsonPrimitive(it) }))
            if (backfillDays != null) put("backfill_days", backfillDays)
            if (retryCooldownSecs != null) put("retry_cooldown_secs", retryCooldownSecs)
        }
        return mutation(relayUrl, "setspiderconfig", listOf(payload))
    }

    suspend fun setSpiderAuthKey(relayUrl: String, secretHex: String?): RelayManagementResult<Boolean> {
        // A null key is sent as JSON null
        val param: JsonElement = secretHex?.let { JsonPrimitive(it) } ?: JsonNull
        // This is the method whose params the request log redacts. Unlike stringParams, a null key
        // is kept in place as null, giving [null], so the argument is never just dropped.
        return mutation(relayUrl, "setspiderauthkey", listOf(param))
    }

    suspend fun blockIp(relayUrl: String, ip: String, reason: String?) =
        mutation(relayUrl, "blockip", stringParams(ip, reason))

    suspend fun unblockIp(relayUrl: String, ip: String) =
        mutation(relayUrl, "unblockip", stringParams(ip))

    /**
     * Read call like the others above, with an empty params list and result decoded as
     * WotSettings.
     */
    suspend fun getWotSettings(relayUrl: String): RelayManagementResult<WotSettings> =
        call(relayUrl, "getwotsettings", emptyList(), WotSettings.serializer())

    suspend fun setWotEnabled(relayUrl: String, enabled: Boolean) =
        mutation(relayUrl, "setwotenabled", listOf(JsonPrimitive(enabled)))

    suspend fun setWotGateWrites(relayUrl: String, enabled: Boolean) =
        mutation(relayUrl, "setwotgatewrites", listOf(JsonPrimitive(enabled)))

    suspend fun setWotCompute(relayUrl: String, enabled: Boolean) =
        mutation(relayUrl, "setwotcompute", listOf(JsonPrimitive(enabled)))

    /**
     * The cutoff is sent as a JSON number with a fractional part, for example 0.5.
     */
    suspend fun setWotCutoff(relayUrl: String, cutoff: Double) =
        mutation(relayUrl, "setwotcutoff", listOf(JsonPrimitive(cutoff)))

    /**
     * The whole list is one argument, so kinds 1 and 7 become [[1,7]], and an empty list sends
     * [[]] rather than no argument.
     */
    suspend fun setWotExemptKinds(relayUrl: String, kinds: List<Int>) =
        mutation(relayUrl, "setwotexemptkinds", listOf(JsonArray(kinds.map { JsonPrimitive(it) })))

    suspend fun setWotObserver(relayUrl: String, pubkeyHex: String?): RelayManagementResult<Boolean> {
        // A null observer is sent as JSON null
        val param: JsonElement = pubkeyHex?.let { JsonPrimitive(it) } ?: JsonNull
        // As with setSpiderAuthKey, passing null sends [null] rather than an empty params list.
        return mutation(relayUrl, "setwotobserver", listOf(param))
    }

    suspend fun setRelayMode(
        relayUrl: String,
        mode: String? = null,
        readPrivacy: String? = null,
        giftwrapDeletion: String? = null,
        giftwrapKinds: List<Int>? = null,
    ): RelayManagementResult<Boolean> {
        // Omit nulls and only send what the caller actually wants to change.
        val payload = buildJsonObject {
            // An empty giftwrapKinds list is still sent as "giftwrap_kinds":[], which differs from
            // passing null, where the key is left out.
            if (mode != null) put("mode", mode)
            if (readPrivacy != null) put("read_privacy", readPrivacy)
            if (giftwrapDeletion != null) put("giftwrap_deletion", giftwrapDeletion)
            if (giftwrapKinds != null) put("giftwrap_kinds", JsonArray(giftwrapKinds.map { JsonPrimitive(it) }))
        }
        return mutation(relayUrl, "setrelaymode", listOf(payload))
    }

    companion object {
        /**
         * Used as the body's media type and as the value of both the Content-Type and Accept
         * headers.
         */
        private val CONTENT_TYPE = "application/nostr+json+rpc".toMediaType()
    }
}
