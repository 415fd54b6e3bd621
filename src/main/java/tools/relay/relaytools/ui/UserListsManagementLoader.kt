/*
 * Fetches the signed-in user's lists from the relay and stores them in userLists.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.service.Nip51ListsService

private suspend fun userListsManagementLoader(
    listsService: Nip51ListsService,
    relayUrl: String,
    userLists: MutableState<List<Nip51List>>
) {
    // If there is no signer manager, or no public key at 126, the function returns and leaves
    // userLists unchanged.
    val amberSignerManager = listsService.amberSignerManager ?: return

    val userPubkey = amberSignerManager.getUserPubKey()
    if (userPubkey != null) {
        val lists = listsService.fetchListsForUser(relayUrl, userPubkey)
        userLists.value = lists
    }
}
