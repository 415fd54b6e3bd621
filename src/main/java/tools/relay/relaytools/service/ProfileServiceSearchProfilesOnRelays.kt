/*
 * Fans a profile search out to several relays at once and merges what they return. Relay clients
 * are filtered by normalized URL and by supportsProfileSearch. Each remaining relay gets one async
 * searchPerRelay call in the caller's scope, and the results are flattened and deduplicated by
 * pubkey.
 */
package tools.relay.relaytools.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.UserProfile

suspend fun ProfileService.searchProfilesOnRelaysScoped(
    scope: CoroutineScope,
    plainSearch: String,
    brainstormSearch: String,
    excludeRelayUrl: String?,
    limit: Int,
    timeoutMs: Long,
    brainstormFallbackSearch: String,
): List<UserProfile> {
    if (plainSearch.isBlank() && brainstormSearch.isBlank()) return emptyList()

    val relayClients = try {
        ensureProfileRelayClients()
    } catch (e: Throwable) {
        // A failure to obtain relay clients gives an empty result instead of propagating the
        // error.
        emptyMap<String, QuartzRelayClient>()
    }
    // Normalizing both sides lets differently written forms of the same relay URL match the
    // exclusion.
    val normalizedExcluded = excludeRelayUrl?.let { normalizeUrl(it) }
    val targets = relayClients
        .filterKeys { normalizeUrl(it) != normalizedExcluded && supportsProfileSearch(it) }
    if (targets.isEmpty()) return emptyList()

    val service = this
    return targets.map { (relayUrl, client) ->
        scope.async {
            searchPerRelay(
                service,
                relayUrl,
                client,
                plainSearch,
                limit,
                timeoutMs,
                brainstormSearch,
                brainstormFallbackSearch,
            )
        }
    }.awaitAll().flatten().distinctBy { profile -> profile.pubkey }
}
