/*
 * Asks the service to remove a pubkey from one list on a relay, then reflects the result in
 * Compose state through its callbacks. On success it clears the in-progress flag, the pending
 * target list and any error, then starts a refetch of the user's lists in the given scope. On
 * failure it stores the error text and clears the in-progress flag.
 */
package tools.relay.relaytools.ui

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.service.Nip51ListsService

internal suspend fun removeFromList(
    nip51ListsService: Nip51ListsService,
    relayUrl: String,
    list: Nip51List,
    userPubkey: String,
    scope: CoroutineScope,
    isRemoving: androidx.compose.runtime.MutableState<Boolean>,
    listToRemoveFrom: androidx.compose.runtime.MutableState<Nip51List?>,
    removeErrorMessage: androidx.compose.runtime.MutableState<String?>,
    userLists: androidx.compose.runtime.MutableState<List<Nip51List>>
) {
    // The result arrives only through the onSuccess and onError callbacks, because this function
    // itself returns nothing.
    nip51ListsService.removePubkeyFromList(
        relayUrl = relayUrl,
        listId = list.id,
        pubkey = userPubkey,
        onSuccess = { removedPubkey ->
            onRemoveSuccess(
                scope = scope,
                isRemoving = isRemoving,
                listToRemoveFrom = listToRemoveFrom,
                removeErrorMessage = removeErrorMessage,
                nip51ListsService = nip51ListsService,
                relayUrl = relayUrl,
                userLists = userLists,
                removedPubkey = removedPubkey
            )
        },
        onError = { error ->
            onRemoveFailure(removeErrorMessage, isRemoving, error)
        }
    )
}

private fun onRemoveSuccess(
    scope: CoroutineScope,
    isRemoving: androidx.compose.runtime.MutableState<Boolean>,
    listToRemoveFrom: androidx.compose.runtime.MutableState<Nip51List?>,
    removeErrorMessage: androidx.compose.runtime.MutableState<String?>,
    nip51ListsService: Nip51ListsService,
    relayUrl: String,
    userLists: androidx.compose.runtime.MutableState<List<Nip51List>>,
    removedPubkey: String
) {
    Log.d("UserListsManagement", "✅ Removed from list: $removedPubkey")
    // The state is reset before the refetch is launched, so the UI leaves its removing state
    // without waiting for the lists to reload.
    isRemoving.value = false
    listToRemoveFrom.value = null
    removeErrorMessage.value = null
    // Refresh the user's lists
    scope.launch {
        // A coroutine is needed here because this callback is not a suspend function, while
        // fetchUserLists is.
        fetchUserLists(nip51ListsService, relayUrl, userLists)
    }
}

private fun onRemoveFailure(
    removeErrorMessage: androidx.compose.runtime.MutableState<String?>,
    isRemoving: androidx.compose.runtime.MutableState<Boolean>,
    error: String
) {
    Log.e("UserListsManagement", "❌ Remove failed: $error")
    // listToRemoveFrom is left untouched here, while the success path clears it.
    removeErrorMessage.value = error
    isRemoving.value = false
}
