/*
 * Gathers a user's kind 30002 relay sets from several relays at once. The pubkey is turned into
 * hex and the user's relay list is loaded, using the wider lookup when requested. Its write relays
 * join the given relay and the extra candidates as query targets. Every relay is queried in
 * parallel and the results are merged. Sets that share a d tag collapse to the newest one, and the
 * rest are sorted by display name.
 */
package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import tools.relay.relaytools.utils.Nip19Utils

suspend fun Nip51ListsService.fetchRelaySets(
    pubkey: String,
    extendedLookup: Boolean,
    relayUrl: String,
    extraCandidates: List<String>,
): Nip51ListsService.RelaySetsFetchResult = coroutineScope {
    Log.d("Nip51ListsService", "\uD83D\uDCCB fetchRelaySets: input pubkey='${pubkey.take(24)}…' (len=${pubkey.length})")
    // If an npub fails to decode, the raw input is used as it stands for every later lookup.
    val hexPubkey = if (pubkey.startsWith("npub1")) {
        val extracted = Nip19Utils.extractPubkey(pubkey)
        Log.d("Nip51ListsService", "\uD83D\uDCCB" + " Converted npub → hex: " + (extracted?.take(24) ?: "FAILED"))
        extracted ?: pubkey
    } else pubkey
    Log.d("Nip51ListsService", "\uD83D\uDCCB Final hex pubkey for lookups: ${hexPubkey.take(24)}… (len=${hexPubkey.length})")

    val userRelayList = if (extendedLookup) findUserRelayListExtended(hexPubkey).list else ensureUserRelayListLoaded(hexPubkey)
    // With no relay list found, only the given relay and the extras are queried.
    val readRelays = userRelayList?.writeRelays ?: emptyList()
    val relaysToQuery = listOf(relayUrl) + readRelays + extraCandidates
    val uniqueRelays = relaysToQuery.filter { it.isNotBlank() && (it.startsWith("wss://") || it.startsWith("ws://")) }.distinct()
    Log.i(
        "Nip51ListsService",
        ("\uD83D\uDCCB " + "Fetching relay sets from ${uniqueRelays.size} " +
            "relay(s) (${readRelays.size} from NIP-65, ${extraCandidates.size} extras):")
    )
    uniqueRelays.forEachIndexed { index, relay ->
        Log.i("Nip51ListsService", "   ${index + 1}. $relay")
    }

    // A failing relay contributes no lists instead of failing the whole lookup.
    val lists = uniqueRelays.map { relay ->
        async {
            runCatching {
                fetchListsFromSingleRelay(relay, hexPubkey, listOf(30002))
            }.getOrDefault(emptyList())
        }
    }.awaitAll().flatten()

    // Sets without a d tag are dropped because the d tag is the deduplication key below.
    val relaySets = lists
        .filter { it.kind == 30002 && !it.dTag.isNullOrBlank() }
        .map { it.toRelaySet() }
    val dedupedRelaySets = relaySets
        .groupBy { it.dTag }
        .mapValues { (_, group) -> group.maxByOrNull { it.createdAt }!! }
        .values
        .sortedBy { it.displayName.lowercase() }
        .toList()
    // The flag reports whether a relay list was found for the user.
    Nip51ListsService.RelaySetsFetchResult(dedupedRelaySets, uniqueRelays, userRelayList != null)
}
