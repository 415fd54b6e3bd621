/*
 * Sends the add-to-list dialog's state to the lists service and writes the outcome back into the
 * shared MutableState holders. On success it shows the message, waits one second in
 * coroutineScope, and then calls onListUpdated before onDismiss. On a reported error or a thrown
 * exception it sets errorMessage and clears isSubmitting. The success path does not clear
 * isSubmitting.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tools.relay.relaytools.service.Nip51ListsService

internal suspend fun addToListDialogSubmit(
    listsService: Nip51ListsService,
    relayUrl: String,
    userPubkey: String,
    selectedListId: MutableState<String?>,
    petname: MutableState<String>,
    createNew: MutableState<Boolean>,
    newListTitle: MutableState<String>,
    coroutineScope: CoroutineScope,
    successMessage: MutableState<String?>,
    onListUpdated: () -> Unit,
    onDismiss: () -> Unit,
    errorMessage: MutableState<String?>,
    isSubmitting: MutableState<Boolean>
) {
    try {
        listsService.addPubkeyToList(
            relayUrl = relayUrl,
            listId = selectedListId.value,
            pubkey = userPubkey,
            petname = petname.value.ifBlank { null },
            createNewList = createNew.value,
            newListTitle = newListTitle.value.ifBlank { null },
            onSuccess = { message ->
                successMessage.value = message
                coroutineScope.launch {
                    delay(1000)
                    onListUpdated()
                    onDismiss()
                }
            },
            onError = { error ->
                errorMessage.value = error
                isSubmitting.value = false
            }
        )
    } catch (e: Exception) {
        errorMessage.value = "Error: ${e.message}"
        isSubmitting.value = false
    }
}
