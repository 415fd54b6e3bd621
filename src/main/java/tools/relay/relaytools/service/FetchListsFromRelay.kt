package tools.relay.relaytools.service

import tools.relay.relaytools.data.Nip51List

/**
 * Fetches the NIP-51 lists of the given [kinds] published by [hexPubkey] from a single relay.
 */
internal suspend fun Nip51ListsService.fetchListsFromRelay(
    relay: String,
    hexPubkey: String,
    kinds: List<Int>,
): List<Nip51List> = fetchListsFromSingleRelay(relay, hexPubkey, kinds)
