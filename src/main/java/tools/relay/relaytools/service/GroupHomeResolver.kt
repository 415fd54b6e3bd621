package tools.relay.relaytools.service

import android.content.Context
import android.util.Log
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import tools.relay.relaytools.data.FavoriteChatStore
import tools.relay.relaytools.data.GroupHome
import tools.relay.relaytools.data.GroupMembershipStore
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.RelayFavoritesManager

/**
 * Resolves the *home relay* of a NIP-29 group listed on some relay.
 *
 * Precedence, highest first:
 *  1. A **favorite chat** on another relay for the same group id.
 *  2. **Persisted membership** on another relay (see [GroupMembershipStore]) for the same group id.
 *  3. **NIP-11 `nip29.self` signer match**: among the user's favorite relays and the relays with
 *     persisted membership, the first one whose NIP-11 `nip29.self` key equals the group's
 *     metadata signer.
 *
 * Relays equal to the current relay (after [norm]) are never chosen.
 */
object GroupHomeResolver {

    // Process-lifetime cache of each relay's NIP-11 `nip29.self` key, keyed by normalized URL.
    // Only non-null results are cached, so a failed fetch is retried on the next call.
    private val nip11KeyCache = ConcurrentHashMap<String, String>()

    /**
     * Created on first use, so callers that return before the signer-match step never build a
     * discovery service.
     */
    private val discovery by lazy { RelayDiscoveryService() }

    // Trim + lowercase + strip a trailing slash, used for every relay-URL comparison here.
    private fun norm(url: String): String = url.trim().lowercase(Locale.ROOT).removeSuffix("/")

    /**
     * Resolve [group] (as listed on [currentRelayUrl]) to the relay it lives on, or null when
     * there is no other relay to point to.
     */
    suspend fun resolveHome(group: Nip29Group, currentRelayUrl: String, context: Context): GroupHome? =
        withContext(Dispatchers.IO) {
            // Nothing to resolve for a group whose signer is already validated.
            if (group.signerValidated) return@withContext null
            val cur = norm(currentRelayUrl)

            // 1) Favorite chat on another relay for the same group.
            FavoriteChatStore(context).getAll()
                .firstOrNull { it.groupId == group.groupId && norm(it.relayUrl) != cur }
                ?.let {
                    Log.d("GroupHomeResolver", "👥 home of '${group.groupId}' from favorite chat: ${it.relayUrl}")
                    // The favorite's stored name is passed along; the signer-match step below has
                    // no name to give.
                    return@withContext GroupHome(it.relayUrl, it.name)
                }

            // 2) Persisted membership on another relay for the same group.
            val store = GroupMembershipStore(context)
            // Kept for the signer-match step too, so each persisted-membership relay is both a
            // direct candidate and a NIP-11 candidate.
            val tableRelays = store.allRelayUrls()
            for (u in tableRelays.filter { norm(it) != cur }) {
                store.get(u)[group.groupId]?.let {
                    Log.d("GroupHomeResolver", "👥 home of '${group.groupId}' from persisted membership: $u")
                    return@withContext GroupHome(u, it.name)
                }
            }

            // 3) NIP-11 `nip29.self` signer match across favorite relays and persisted-membership relays.
            val metadataSigner = group.metadataSigner ?: return@withContext null
            // Favorites come first, so when both lists hold a relay the favorite's spelling of the
            // URL survives deduplication.
            val nip11Candidates = (RelayFavoritesManager(context).getFavorites().map { it.url } + tableRelays)
                .distinctBy { norm(it) }
                .filter { norm(it) != cur }
            // All candidates are fetched in parallel; awaitAll keeps input order, so the first
            // matching favorite wins over later relays even if it answers last.
            val match = coroutineScope {
                nip11Candidates.map { u ->
                    async {
                        // A relay whose NIP-11 has no key, or whose fetch throws, yields null and
                        // is never cached, so it is refetched on every resolution.
                        val self = nip11KeyCache[norm(u)]
                            ?: runCatching { discovery.fetchNip11(u)?.nip29SelfKey }.getOrNull()
                                ?.also { nip11KeyCache[norm(u)] = it }
                        // Keys compare ignoring case, so an upper-case hex key still matches a
                        // lower-case signer.
                        if (self != null && self.equals(metadataSigner, ignoreCase = true)) u else null
                    }
                }.awaitAll().filterNotNull().firstOrNull()
            }
            when {
                match != null -> {
                    Log.d("GroupHomeResolver", "👥 home of '${group.groupId}' from NIP-11 signer match: $match")
                    GroupHome(match)
                }
                else -> null
            }
        }
}
