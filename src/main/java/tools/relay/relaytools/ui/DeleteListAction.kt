/*
 * Deletes a list from a relay in two steps. The first overload only returns a click handler that
 * records which list is awaiting confirmation. The suspend overload asks Nip51ListsService to
 * delete it and passes the outcome to one of two callbacks. On success, the shared screen state is
 * reset and the lists are fetched again. On failure, the error text is stored. Both outcomes set
 * isDeleting to false.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import tools.relay.relaytools.data.Nip51List
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService

// Marks the given list as the one awaiting delete confirmation.
internal fun deleteListAction(
    list: Nip51List,
    listToDeleteState: MutableState<Nip51List?>
): () -> Unit {
    // The delegated var lets the returned lambda write straight into listToDeleteState, so every
    // click stores the list and overwrites any earlier pending one.
    var listToDelete by listToDeleteState
    return { listToDelete = list }
}

/**
 * This function changes no state itself; every state change happens in onListDeleted or
 * onDeleteFailed, depending on which callback the service invokes.
 */
internal suspend fun deleteListAction(
    nip51ListsService: Nip51ListsService,
    currentRelayUrl: String,
    list: Nip51List,
    scope: CoroutineScope,
    isDeleting: MutableState<Boolean>,
    listToDelete: MutableState<Nip51List?>,
    deleteErrorMessage: MutableState<String?>,
    profileService: ProfileService?,
    isLoading: MutableState<Boolean>,
    lists: MutableState<List<Nip51List>>
) {
    nip51ListsService.deleteList(
        relayUrl = currentRelayUrl,
        list = list,
        onSuccess = { deletedId ->
            onListDeleted(
                scope,
                isDeleting,
                listToDelete,
                deleteErrorMessage,
                nip51ListsService,
                profileService,
                currentRelayUrl,
                isLoading,
                lists,
                deletedId
            )
        },
        onError = { error ->
            onDeleteFailed(deleteErrorMessage, isDeleting, error)
        }
    )
}

private fun onListDeleted(
    scope: CoroutineScope,
    isDeleting: MutableState<Boolean>,
    listToDelete: MutableState<Nip51List?>,
    deleteErrorMessage: MutableState<String?>,
    nip51ListsService: Nip51ListsService,
    @Suppress("UNUSED_PARAMETER") profileService: ProfileService?,
    currentRelayUrl: String,
    isLoading: MutableState<Boolean>,
    lists: MutableState<List<Nip51List>>,
    deletedId: String
) {
    Log.d("MyListsScreen", "✅ List deleted: $deletedId")
    // The confirmation state is reset before the refetch starts, so the pending list and error are
    // gone even while the lists reload.
    isDeleting.value = false
    listToDelete.value = null
    deleteErrorMessage.value = null
    // The refetch runs in a new coroutine on the given scope, so the success callback returns at
    // once while isLoading stays true until fetchUserLists returns.
    scope.launch {
        isLoading.value = true
        fetchUserLists(nip51ListsService, currentRelayUrl, lists)
        isLoading.value = false
    }
}

private fun onDeleteFailed(
    deleteErrorMessage: MutableState<String?>,
    isDeleting: MutableState<Boolean>,
    error: String
) {
    Log.e("MyListsScreen", "❌ Delete failed: $error")
    // listToDelete is left set here, so the same list remains pending next to the stored message.
    deleteErrorMessage.value = error
    isDeleting.value = false
}
