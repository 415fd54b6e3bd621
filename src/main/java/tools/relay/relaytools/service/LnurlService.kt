/*
 * Turns a lightning address into a pay endpoint, fetches its pay parameters with
 * fetchLnurlPayInfo, then calls requestInvoice on the callback that response names. Both go
 * through the private get, which runs on the IO dispatcher. It folds HTTP failures, LNURL error
 * objects and exceptions into LnurlResult.Error, so the two fetch calls report failures as values.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip19Bech32.bech32.Bech32
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import tools.relay.relaytools.data.LnurlInvoiceResponse
import tools.relay.relaytools.data.LnurlPayResponse

/**
 * LNURL-pay (LUD-06, LUD-16) for zaps: reads the recipient's pay endpoint from their lightning
 * address, then asks its callback for an invoice that carries the signed zap request (NIP-57).
 */
class LnurlService(
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
) {
    sealed class LnurlResult<out T> {
        data class Success<T>(val data: T) : LnurlResult<T>()
        data class Error(val message: String) : LnurlResult<Nothing>()
    }

    /**
     * Pay responses carry many optional keys, so any the data classes lack are skipped.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** `name@domain` as its pay endpoint `https://domain/.well-known/lnurlp/name`; null when malformed. */
    fun parseLud16ToUrl(lud16: String): String? {
        val parts = lud16.trim().split("@")
        // `a@b@c` splits into three parts and `@host` has a blank name, so both give null.
        if (parts.size != 2 || parts[0].isBlank() || parts[1].isBlank()) return null
        val domain = parts[1].lowercase()
        // Onion hosts get plain http and all other hosts get https; the name part keeps its case
        // while the domain is lower-cased.
        val scheme = if (domain.endsWith(".onion")) "http" else "https"
        return "$scheme://$domain/.well-known/lnurlp/${parts[0]}"
    }

    /** The LUD-01 bech32 form (`lnurl1…`) of [url]. */
    fun encodeUrlToLnurl(url: String): String = Bech32.encode("lnurl", Bech32.eight2five(url.toByteArray()))

    suspend fun fetchLnurlPayInfo(lud16: String): LnurlResult<LnurlPayResponse> {
        val url = parseLud16ToUrl(lud16) ?: return LnurlResult.Error("Invalid lightning address: $lud16")
        return get(url) { body -> json.decodeFromString<LnurlPayResponse>(body) }
    }

    /** Asks [callbackUrl] for an invoice of [amountMillisats] that pays the zap request [zapRequestJson]. */
    suspend fun requestInvoice(
        callbackUrl: String,
        amountMillisats: Long,
        zapRequestJson: String,
        lnurl: String?,
        comment: String?
    ): LnurlResult<LnurlInvoiceResponse> {
        // The builder percent-encodes every value, so the zap request JSON can go into `nostr` as
        // it is. A callback that is not a valid http(s) URL gives an Error.
        val url = callbackUrl.toHttpUrlOrNull()?.newBuilder()?.apply {
            addQueryParameter("amount", amountMillisats.toString())
            addQueryParameter("nostr", zapRequestJson)
            lnurl?.let { addQueryParameter("lnurl", it) }
            comment?.let { addQueryParameter("comment", it) }
        }?.build() ?: return LnurlResult.Error("Invalid callback URL")
        // A successful reply may still lack an invoice. Success also needs isSuccess and a
        // non-blank pr; otherwise the server's reason or a default message is returned.
        return when (val result = get(url.toString()) { body -> json.decodeFromString<LnurlInvoiceResponse>(body) }) {
            is LnurlResult.Success ->
                if (result.data.isSuccess && result.data.pr.isNotBlank()) result
                else LnurlResult.Error(result.data.reason ?: "The server returned no invoice")
            is LnurlResult.Error -> result
        }
    }

    /** GETs [url] and reads it with [parse]; an LNURL error object (`status` ERROR) gives its reason. */
    private suspend fun <T> get(url: String, parse: (String) -> T): LnurlResult<T> = withContext(Dispatchers.IO) {
        try {
            httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // A body that is not a JSON object is simply not an error object here, and parse
                // decides what to make of it.
                val error = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
                    ?.takeIf { it["status"]?.jsonPrimitive?.content == "ERROR" }
                when {
                    // Checked before the status code, so an error object in a 4xx or 5xx reply
                    // still gives its own reason.
                    error != null -> LnurlResult.Error(error["reason"]?.jsonPrimitive?.content ?: "LNURL error")
                    !response.isSuccessful -> LnurlResult.Error("HTTP ${response.code}")
                    else -> LnurlResult.Success(parse(body))
                }
            }
        } catch (e: Exception) {
            Log.w("LnurlService", "LNURL request failed: ${e.message}")
            // Network, decoding and parse exceptions all end here, as an Error that carries the
            // exception's message.
            LnurlResult.Error(e.message ?: "LNURL request failed")
        }
    }
}
