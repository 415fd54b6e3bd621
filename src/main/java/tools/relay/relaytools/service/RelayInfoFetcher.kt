/*
 * Fetches a relay's NIP-11 information document over HTTP and reduces it to whether NIP-62 is
 * listed. Every failure path returns null instead of throwing, so null means the document could
 * not be read.
 */
package tools.relay.relaytools.service

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Reads what a relay says of itself (NIP-11) that the note fan-out needs. */
class RelayInfoFetcher(private val httpClient: OkHttpClient = OkHttpClient()) {
    /** [supportsVanish]: whether the relay lists NIP-62 (requests to vanish); null when it did not say. */
    data class RelayInfo(val relayUrl: String, val supportsVanish: Boolean?)

    suspend fun fetchRelayInfo(@Suppress("UNUSED_PARAMETER") context: Context, relayUrl: String): RelayInfo? = withContext(Dispatchers.IO) {
        val httpUrl = relayUrl.replace("wss://", "https://").replace("ws://", "http://")
        val request = Request.Builder().url(httpUrl).header("Accept", "application/nostr+json").build()
        try {
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val info = Json.parseToJsonElement(response.body?.string() ?: return@withContext null).jsonObject
                // Entries in supported_nips that are not integers are dropped without failing the
                // parse. When the field is absent, nips is null, so supportsVanish is null rather
                // than false.
                val nips = info["supported_nips"]?.jsonArray?.mapNotNull { runCatching { it.jsonPrimitive.int }.getOrNull() }
                RelayInfo(relayUrl, nips?.contains(62))
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            // JSON parse errors land here, since SerializationException is an
            // IllegalArgumentException. So do a body that is not an object and a URL that
            // Request.Builder rejects.
            null
        }
    }
}
