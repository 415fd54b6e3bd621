/*
 * Loads the user's NIP-51 lists from a relay into local state and edits them. The user can remove
 * a person, add a person to a chosen list or a new one, and delete a whole list after confirming.
 * All state lives in remembered MutableStates, and the work is handed to helpers that receive
 * those states and write their results back into them. reload starts the fetch again; it runs when
 * the screen first shows and is also handed to the add helper.
 */
package tools.relay.relaytools.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.ui.management.npubOrHexToHex

/**
 * The user's NIP-51 lists on the relay: each list with its people, removing someone, and adding
 * someone to a list or to a new one.
 */
@Composable
fun MyListsScreen(
    relayUrl: String,
    nip51ListsService: Nip51ListsService,
    profileService: ProfileService?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    BackHandler { onBack() }
    val scope = rememberCoroutineScope()
    val lists = remember { mutableStateOf<List<Nip51List>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    // selectedListId and createNew together pick where an added person goes. When createNew is
    // true, a new list titled newTitle is used; when it is false, the list whose id is
    // selectedListId. Picking a list sets createNew to false, and switching back to a new list
    // clears the selection.
    val selectedListId = remember { mutableStateOf<String?>(null) }
    val pubkey = remember { mutableStateOf("") }
    val petname = remember { mutableStateOf("") }
    val createNew = remember { mutableStateOf(true) }
    val newTitle = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val submitting = remember { mutableStateOf(false) }
    val removing = remember { mutableStateOf(false) }
    val removeTarget = remember { mutableStateOf<Nip51List?>(null) }
    val removeError = remember { mutableStateOf<String?>(null) }
    val listToDelete = remember { mutableStateOf<Nip51List?>(null) }
    val isDeleting = remember { mutableStateOf(false) }
    val deleteError = remember { mutableStateOf<String?>(null) }

    // runCatching turns a failed fetch into the error message, so loading is cleared whether or
    // not the fetch throws.
    fun reload() = scope.launch {
        loading.value = true
        runCatching { fetchUserLists(nip51ListsService, relayUrl, lists) }.onFailure { error.value = it.message }
        loading.value = false
    }
    // Keyed on relayUrl, so the lists load when the screen first shows and again whenever the
    // relay changes.
    LaunchedEffect(relayUrl) { reload() }

    Column(modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Back") }
            Text("My Lists", style = MaterialTheme.typography.titleLarge)
        }
        if (loading.value) LinearProgressIndicator(Modifier.fillMaxWidth())
        LazyColumn(Modifier.weight(1f)) {
            // The empty notice waits for loading to finish, so a fetch still in progress shows the
            // progress bar rather than "No lists".
            if (!loading.value && lists.value.isEmpty()) item { Text("No lists on this relay yet.") }
            items(lists.value, key = { it.id }) { list ->
                Column(Modifier.padding(vertical = 8.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A list with no title uses its d tag and then its kind number. The delete
                        // dialog uses the same fallback.
                        Text(list.title ?: list.dTag ?: "Kind ${list.kind}", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                        TextButton(onClick = { selectedListId.value = list.id; createNew.value = false }) {
                            Text(if (selectedListId.value == list.id && !createNew.value) "Selected" else "Add here")
                        }
                        // This two-argument deleteListAction only supplies the click handler. The
                        // dialog below is shown while listToDelete is non-null, and the deletion
                        // itself runs from there.
                        TextButton(onClick = deleteListAction(list, listToDelete), enabled = !isDeleting.value) { Text("Delete") }
                    }
                    // Only pubkey entries are listed, so other item types are neither shown nor
                    // removable here.
                    list.items.filterIsInstance<Nip51ListItem.PubkeyItem>().forEach { item ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A person's name comes from the profile service first, then the
                            // entry's petname, then the first 12 characters of the key.
                            val name = profileService?.getProfile(item.pubkey)?.displayNameOrName ?: item.petname ?: item.pubkey.take(12)
                            Text(name, Modifier.weight(1f))
                            // removeTarget and removing are set before the coroutine starts, so
                            // every Remove button is disabled at once. removeFromList receives
                            // these states together with removeError and lists.
                            TextButton(onClick = {
                                removeTarget.value = list
                                removing.value = true
                                scope.launch {
                                    removeFromList(nip51ListsService, relayUrl, list, item.pubkey, scope, removing, removeTarget, removeError, lists)
                                }
                            }, enabled = !removing.value) { Text("Remove") }
                        }
                    }
                }
                HorizontalDivider()
            }
        }
        removeError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        deleteError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Text("Add someone", style = MaterialTheme.typography.titleSmall)
        OutlinedTextField(pubkey.value, { pubkey.value = it }, label = { Text("npub or hex key") }, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(petname.value, { petname.value = it }, label = { Text("Petname") }, modifier = Modifier.fillMaxWidth())
        if (createNew.value) {
            OutlinedTextField(newTitle.value, { newTitle.value = it }, label = { Text("New list title") }, modifier = Modifier.fillMaxWidth())
        } else {
            TextButton(onClick = { createNew.value = true; selectedListId.value = null }) { Text("Into a new list instead") }
        }
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Add needs a non-blank key, no add in progress, and a target: either new-list mode or a
        // selected list.
        Button(
            enabled = pubkey.value.isNotBlank() && !submitting.value && (createNew.value || selectedListId.value != null),
            onClick = {
                // An npub is stored as the hex key its p tag needs; anything else is refused.
                val hex = npubOrHexToHex(pubkey.value.trim())
                if (hex == null) {
                    // Returning before submitting is set leaves the form as typed, so the key can
                    // be corrected.
                    error.value = "Invalid pubkey"
                    return@Button
                }
                submitting.value = true
                error.value = null
                scope.launch {
                    // The completion lambda enables Add again and clears the key and petname, but
                    // keeps the chosen target and the new title. submitting and error are also
                    // passed to the helper.
                    addToListDialogSubmit(
                        nip51ListsService, relayUrl, hex, selectedListId, petname, createNew, newTitle,
                        scope, message, { reload() }, { submitting.value = false; pubkey.value = ""; petname.value = "" },
                        error, submitting
                    )
                }
            }
        ) { Text("Add") }
    }
    // The dialog exists while listToDelete is non-null, and dismissing or cancelling only clears
    // it. Confirming sets isDeleting, which disables this button and every list's Delete button.
    listToDelete.value?.let { list ->
        AlertDialog(
            onDismissRequest = { listToDelete.value = null },
            title = { Text("Delete \"${list.title ?: list.dTag ?: "Kind ${list.kind}"}\"?") },
            text = { Text("A deletion request (kind 5) is sent to the relay.") },
            confirmButton = {
                TextButton(enabled = !isDeleting.value, onClick = {
                    isDeleting.value = true
                    scope.launch {
                        // The suspend overload receives isDeleting, listToDelete and deleteError
                        // along with loading and lists. Any reset of the flag or closing of the
                        // dialog therefore happens inside it.
                        deleteListAction(nip51ListsService, relayUrl, list, scope, isDeleting, listToDelete, deleteError,
                            profileService, loading, lists)
                    }
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { listToDelete.value = null }) { Text("Cancel") } },
        )
    }
}
