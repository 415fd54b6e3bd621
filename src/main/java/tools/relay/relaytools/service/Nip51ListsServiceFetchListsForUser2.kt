package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.utils.Nip19Utils

/**
 * Fetches NIP-51 lists for a user from the current relay and the author's write relays
 *
 * @return List of NIP-51 lists, deduplicated by id (newest event kept)
 */
suspend fun Nip51ListsService.fetchListsForUser(pubkey: String, relayUrl: String, kinds: List<Int>): List<Nip51List> = coroutineScope {
    // Validate and convert npub to hex if needed
    val hexPubkey = if (pubkey.startsWith("npub1")) {
        // An npub that cannot be decoded yields an empty result with no relay queried and the
        // cache left untouched.
        Nip19Utils.extractPubkey(pubkey) ?: run {
            Log.e("Nip51ListsService", "❌ Failed to convert npub to hex: $pubkey")
            return@coroutineScope emptyList<Nip51List>()
        }
    } else {
        // Assume it's already hex
        pubkey
    }

    // Fetch author's relay list to get their preferred write relays
    val userRelayList = profileService?.getRelayList(hexPubkey)
    // At most five write relays are added, so a query reaches no more than six relays before
    // deduplication.
    val authorRelays = userRelayList?.writeRelays?.take(5) ?: emptyList() // Limit to 5 relays

    // Combine current relay + author's relays
    val relaysToQuery = listOf(relayUrl) + authorRelays

    // Deduplicate relays
    val uniqueRelays = relaysToQuery.distinct()

    Log.d("Nip51ListsService", "📋 Fetching NIP-51 lists for ${hexPubkey.take(16)}... from ${uniqueRelays.size} relays")
    Log.d("Nip51ListsService", "   Current relay: $relayUrl")
    if (authorRelays.isNotEmpty()) {
        Log.d("Nip51ListsService", "   Author's relays: ${authorRelays.take(3).joinToString(", ")}${if (authorRelays.size > 3) "..." else ""}")
    }

    // Query all relays in parallel
    val allLists = mutableListOf<Nip51List>()

    // Launch queries for each relay concurrently
    val deferredResults = uniqueRelays.map { targetRelayUrl ->
        async {
            try {
                // Get or connect to the relay
                val client = getOrCreateClient(targetRelayUrl)

                // A relay that cannot be reached counts as an empty answer, so one bad relay never
                // fails the whole fetch.
                if (!client.isConnected()) {
                    Log.w("Nip51ListsService", "⚠️ Could not connect to relay: $targetRelayUrl")
                    return@async emptyList<Nip51List>()
                }

                // Fetch lists from this relay with author's pubkey
                val relayLists = fetchListsFromSingleRelay(targetRelayUrl, hexPubkey, kinds)
                Log.d("Nip51ListsService", "   ✅ Fetched ${relayLists.size} lists from $targetRelayUrl")
                relayLists
            } catch (e: Exception) {
                // Errors are swallowed per relay, so the caller cannot tell a failed relay from
                // one with no lists.
                Log.e("Nip51ListsService", "❌ Error fetching from relay $targetRelayUrl: ${e.message}")
                emptyList<Nip51List>()
            }
        }
    }

    // Wait for all relay queries to complete
    val results = deferredResults.awaitAll()
    // Results are merged only after every relay has answered or failed, so the slowest relay sets
    // the total wait.
    results.forEach { lists ->
        allLists.addAll(lists)
    }

    // Deduplicate lists by list id, keeping the newest event for each
    val uniqueLists = allLists.groupBy { it.id }.map { (_, listsWithSameId) ->
        // Keep the one with the most recent createdAt timestamp
        listsWithSameId.maxByOrNull { it.createdAt }!!
    }

    // The two counts differ by the copies of the same list found on more than one relay, e.g. 3
    // relays each returning 4 lists gives 12 total and 4 unique.
    Log.d("Nip51ListsService", "📋 Fetched ${uniqueLists.size} unique lists (${allLists.size} total from all relays)")

    // Cache the results
    synchronized(listsCache) {
        // The cached entry is replaced, not merged, so lists missing from this fetch disappear
        // from the cache.
        listsCache[hexPubkey] = uniqueLists
    }

    // Update the user lists StateFlow - add/update the lists under the current relay URL
    val currentLists = _userLists.value.toMutableMap()
    // Results are stored under the calling relay URL even though they may come from the author's
    // relays too.
    currentLists[relayUrl] = uniqueLists
    _userLists.value = currentLists

    uniqueLists
}
