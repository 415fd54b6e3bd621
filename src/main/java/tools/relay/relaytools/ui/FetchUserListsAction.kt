/*
 * Reads the current user's pubkey from the service's signer manager, fetches that user's lists
 * from the given relay, and writes them into the Compose state.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.service.Nip51ListsService

internal suspend fun fetchUserLists(
    nip51ListsService: Nip51ListsService,
    relayUrl: String,
    userLists: androidx.compose.runtime.MutableState<List<Nip51List>>
) {
    // With no signer manager or no pubkey, this returns early and leaves userLists unchanged.
    val userPubkey = nip51ListsService.amberSignerManager?.getUserPubKey() ?: return
    val lists = nip51ListsService.fetchListsForUser(relayUrl, userPubkey)
    userLists.value = lists
}
