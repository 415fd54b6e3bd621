package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.data.RelayInformation
import java.util.concurrent.TimeUnit

/**
 * Eagerly fetches each relay's NIP-11 document so icons + banners are already
 * in RelayFavoritesManager's cache.
 *
 * Failures are only logged at verbose level and count as "nothing written".
 */
class RelayMetadataPrefetcher(
    private val favoritesManager: RelayFavoritesManager,
) {
    companion object {
        private const val TAG = "RelayMetadataPrefetcher"
    }

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(6, TimeUnit.SECONDS)
        .writeTimeout(6, TimeUnit.SECONDS)
        .build()

    /**
     * Unknown keys and mistyped values with defaults are tolerated, so extra or malformed fields
     * in a relay's document don't fail the whole parse.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /** Fetch + cache one relay's NIP-11 doc. Returns true if any cache field was updated. */
    private fun fetchAndCache(relayUrl: String): Boolean {
        // NIP-11 is served over HTTP at the relay's own address, so the websocket scheme is mapped
        // to its HTTP counterpart. An URL with neither scheme never gets here, since prefetch
        // filters those out.
        val httpUrl = relayUrl
            .replace("wss://", "https://")
            .replace("ws://", "http://")
        val request = Request.Builder()
            .url(httpUrl)
            .addHeader("Accept", "application/nostr+json")
            .build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.v(TAG, "NIP-11 HTTP ${response.code} for $relayUrl")
                return false
            }
            // An empty body counts as nothing written.
            val body = response.body?.string() ?: return false
            val info = try {
                json.decodeFromString(RelayInformation.serializer(), body)
            } catch (e: Exception) {
                Log.v(TAG, "NIP-11 parse error for $relayUrl: ${e.message}")
                return false
            }
            var changed = false
            // A blank icon string is treated as absent so it never overwrites a cached icon.
            val icon = info.icon?.takeIf { it.isNotBlank() }
            val banner = info.bannerOrImage
            // Only writes when the value differs, so the result counts real changes, not repeated
            // identical fetches.
            if (icon != null && favoritesManager.getRelayIcon(relayUrl) != icon) {
                favoritesManager.setRelayIcon(relayUrl, icon)
                changed = true
            }
            if (banner != null && favoritesManager.getRelayBanner(relayUrl) != banner) {
                favoritesManager.setRelayBanner(relayUrl, banner)
                changed = true
            }
            return changed
        }
    }

    /**
     * Fetch NIP-11 for the given relay URLs in parallel. Returns the number of
     * relays whose cache entries were created or updated.
     *
     * By default, skips relays that already have both an icon AND a banner cached.
     * Pass `force = true` to bypass the skip-set and re-fetch every URL.
     */
    suspend fun prefetch(relayUrls: Collection<String>, force: Boolean = false): Int = withContext(Dispatchers.IO) {
        val distinct = relayUrls
            .map { it.trim() }
            .filter { it.startsWith("wss://") || it.startsWith("ws://") }
            .distinct()
            .filter {
                // A relay is fetched if either its icon or its banner is missing, so a relay whose
                // document lacks one of them is re-fetched on every call.
                force ||
                    favoritesManager.getRelayIcon(it) == null ||
                    favoritesManager.getRelayBanner(it) == null
            }
        if (distinct.isEmpty()) {
            Log.d(TAG, "Prefetch skipped — all ${relayUrls.size} relay(s) already cached")
            return@withContext 0
        }
        Log.i(TAG, "🌐 Prefetching NIP-11 for ${distinct.size} relay(s) (of ${relayUrls.size} requested)")
        var written = 0
        // Parallel fetch in batches of 8.
        distinct.chunked(8).forEach { batch ->
            val results = coroutineScope {
                batch.map { relayUrl ->
                    async {
                        // Catches Throwable so one relay's failure only yields false; the other
                        // fetches in the batch still complete and are counted.
                        try {
                            fetchAndCache(relayUrl)
                        } catch (e: Throwable) {
                            Log.v(TAG, "NIP-11 fetch failed for $relayUrl: ${e.message}")
                            false
                        }
                    }
                }.awaitAll()
            }
            // Counts relays, not fields: a relay whose icon and banner both changed adds one.
            results.forEach { if (it) written++ }
        }
        Log.i(TAG, "✅ Prefetch complete — wrote $written/${distinct.size} cache entries")
        written
    }
}
