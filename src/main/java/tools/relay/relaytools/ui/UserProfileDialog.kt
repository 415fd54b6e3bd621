/*
 * Shows one user's profile in a dialog and keeps three more dialogs beside it: add to a list, ban,
 * and confirm removal from a list. Each of the three opens only while its own state value is set.
 * When the pubkey becomes known, a single effect fills in the relay list and the assertions. In
 * parallel it fetches the signed-in user's lists. The list rows shown here are derived from those
 * lists on every composition. After an add or a removal the same userLists state is refetched, so
 * the dialog and its list rows stay in step.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.AggregatedUserAssertions
import tools.relay.relaytools.data.Nip51List
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.TrustedAssertionsService
import tools.relay.relaytools.ui.ComposableSingletonsUserProfileDialog as Labels
import tools.relay.relaytools.ui.components.AppImage
import tools.relay.relaytools.ui.components.NpubAvatar

/**
 * A user's profile (kind 0) with their relays (NIP-65), what trusted providers assert about them
 * (NIP-85), the signed-in user's lists they are on (NIP-51, with add and remove), and the zap and
 * view-notes actions the caller offers.
 */
@Composable
fun UserProfileDialog(
    profile: UserProfile?,
    onDismiss: () -> Unit,
    onViewNotes: (() -> Unit)? = null,
    onZap: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    nip51ListsService: Nip51ListsService? = null,
    relayUrl: String? = null,
    profileService: ProfileService? = null,
    trustedAssertionsService: TrustedAssertionsService? = null,
    currentUserPubkey: String? = null,
    onBanUser: ((reason: String?) -> Unit)? = null,
    banResult: String? = null,
) {
    val scope = rememberCoroutineScope()
    val showBan = remember { mutableStateOf(false) }
    // Keyed on the profile and seeded from the profile's own relay list. The effect below fetches
    // a relay list only while this is still null.
    val relayList = remember(profile) { mutableStateOf(profile?.relayList) }
    // Keyed on the pubkey, so opening another user's profile clears the assertions of the previous
    // user.
    val assertions = remember(profile?.pubkey) { mutableStateOf<AggregatedUserAssertions?>(null) }
    val userLists = remember { mutableStateOf<List<Nip51List>>(emptyList()) }
    // Starts true, so the add dialog shows its loading text until the first list fetch returns. It
    // becomes false only when that child coroutine finishes.
    val listsLoading = remember { mutableStateOf(true) }
    val showAddToList = remember { mutableStateOf(false) }
    // A non-null value both opens the removal confirmation and names the list to remove from.
    val listToRemoveFrom = remember { mutableStateOf<Nip51List?>(null) }
    // True while a removal runs, which disables every remove button so that only one removal is in
    // flight.
    val isRemoving = remember { mutableStateOf(false) }
    val removeError = remember { mutableStateOf<String?>(null) }
    val pubkey = profile?.pubkey
    // Reruns when the pubkey changes, and the previous run and its child fetch are cancelled.
    // While the profile is still null, nothing is loaded.
    LaunchedEffect(pubkey) {
        if (pubkey == null) return@LaunchedEffect
        // The user's lists are fetched beside the lookups below, not after them.
        if (nip51ListsService != null && relayUrl != null && currentUserPubkey != null) {
            launch { fetchUserLists(nip51ListsService, relayUrl, userLists); listsLoading.value = false }
        }
        // Asks the service only when the profile carried no relay list. Without a profileService
        // the value stays null and no Relays section appears.
        if (relayList.value == null) relayList.value = profileService?.getRelayList(pubkey)
        if (trustedAssertionsService != null && relayUrl != null) {
            // Any failure becomes null, which hides the Trusted assertions section.
            assertions.value = runCatching {
                trustedAssertionsService.fetchUserAssertions(pubkey, currentUserPubkey, relayUrl)
            }.getOrNull()
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } },
        dismissButton = onRefresh?.let { refresh -> { TextButton(onClick = refresh) { Text("Refresh") } } },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // profile is non-null here because pubkey was read from it.
                if (pubkey != null) {
                    // NpubAvatar is drawn when the picture URL is blank or fails to load. Its
                    // letter is the first character of the display name.
                    AppImage(profile.picture, "Profile picture", Modifier.size(48.dp).clip(CircleShape)) {
                        NpubAvatar(pubkey = pubkey, size = 48.dp, initialChar = profile.displayNameOrName.firstOrNull())
                    }
                    Spacer(Modifier.width(12.dp))
                }
                Column {
                    // The dialog opens before the profile arrives; until then the title shows this
                    // placeholder and the body stays empty.
                    Text(profile?.displayNameOrName ?: "Loading profile…")
                    profile?.nip05?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
        },
        text = {
            if (profile == null) return@AlertDialog
            LazyColumn(Modifier.heightIn(max = 480.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // An about text that is blank or all whitespace gets no item.
                profile.about?.takeIf { it.isNotBlank() }?.let { about -> item { Text(about) } }
                profile.lightningAddress?.let { address -> item { Text("⚡ $address", style = MaterialTheme.typography.bodySmall) } }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each button appears only if the caller passed its callback, so the row
                        // can be empty.
                        if (onZap != null) Button(onClick = onZap, content = Labels.zapButtonContent)
                        if (onViewNotes != null) OutlinedButton(onClick = onViewNotes) { Text("View notes") }
                    }
                }
                // Each item key has a prefix so relay keys cannot collide with assertion or list
                // keys in the same LazyColumn. LazyColumn keys must be unique, so each relay URL
                // may appear only once.
                relayList.value?.relays?.takeIf { it.isNotEmpty() }?.let { relays ->
                    item { Text("Relays", style = MaterialTheme.typography.titleSmall) }
                    items(relays, key = { "relay-" + it.url }) { relay ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(relay.url, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                            // A relay that is both read and write shows both badges. A relay that
                            // is neither shows none.
                            if (relay.read) Labels.readRelayBadge()
                            if (relay.write) Labels.writeRelayBadge()
                        }
                    }
                }
                assertions.value?.assertions?.takeIf { it.isNotEmpty() }?.let { list ->
                    item { Text("Trusted assertions", style = MaterialTheme.typography.titleSmall) }
                    // The line joins only the fields that are present. The provider's name is used
                    // when its profile is known, otherwise the first 8 characters of its pubkey.
                    // Example: rank 3, 120 followers and no post count give "Name · rank 3 · 120
                    // followers".
                    items(list, key = { "assertion-" + it.eventId }) { assertion ->
                        val provider = assertions.value?.providerProfiles?.get(assertion.providerPubkey)
                        Text(
                            listOfNotNull(
                                provider?.displayNameOrName ?: assertion.providerPubkey.take(8),
                                assertion.rank?.let { "rank $it" },
                                assertion.followers?.let { "$it followers" },
                                assertion.postCount?.let { "$it posts" },
                            ).joinToString(" · "),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // In administrative mode the relay's operator can ban the user (NIP-86 banpubkey).
                if (onBanUser != null) {
                    // Only opens the reason dialog further below. The ban itself runs when that
                    // dialog is confirmed.
                    item { OutlinedButton(onClick = { showBan.value = true }, content = Labels.banFromRelayButtonContent) }
                    // The caller supplies banResult, and it shows here whenever it is non-null.
                    banResult?.let { result -> item { Text(result, style = MaterialTheme.typography.bodySmall) } }
                }
                // Needs the same three values as the list fetch in the effect. Without them
                // neither the list section nor the add button appears.
                if (nip51ListsService != null && relayUrl != null && currentUserPubkey != null) {
                    item {
                        HorizontalDivider()
                        OutlinedButton(onClick = { showAddToList.value = true }, content = Labels.addToListButtonContent)
                    }
                    // Recomputed on every composition from userLists, so a refetch after an add or
                    // a removal updates these rows. Only PubkeyItem entries that equal the viewed
                    // pubkey count.
                    val containing = userLists.value.filter { list ->
                        list.items.any { it is Nip51ListItem.PubkeyItem && it.pubkey == pubkey }
                    }
                    items(containing, key = { "list-" + it.id }) { list ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(list.getDisplayName(), modifier = Modifier.weight(1f))
                            // Removing asks for confirmation first: this only records the chosen
                            // list.
                            IconButton(onClick = { listToRemoveFrom.value = list }, enabled = !isRemoving.value) {
                                Labels.removeFromListIcon()
                            }
                        }
                    }
                    removeError.value?.let { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
                }
            }
        },
    )
    // Receives the current lists and the loading flag, so the dialog updates while it is open.
    // onListUpdated refetches in this composable's scope, which also refreshes the list rows
    // above.
    if (showAddToList.value && nip51ListsService != null && relayUrl != null && pubkey != null) {
        AddToListDialog(nip51ListsService, relayUrl, pubkey, userLists.value, listsLoading.value, onListUpdated = {
            scope.launch { fetchUserLists(nip51ListsService, relayUrl, userLists) }
        }, onDismiss = { showAddToList.value = false })
    }
    if (showBan.value && onBanUser != null) {
        // Remembered inside the if, so the text is dropped when the dialog closes and starts empty
        // the next time.
        val reason = remember { mutableStateOf("") }
        // The reason is trimmed and an empty result becomes null. For example, typing "  " sends
        // no reason at all.
        AlertDialog(
            onDismissRequest = { showBan.value = false },
            icon = Labels.banDialogIcon,
            title = Labels.banDialogTitle,
            text = { OutlinedTextField(reason.value, { reason.value = it }, label = Labels.banReasonLabel, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    onBanUser(reason.value.trim().ifEmpty { null })
                    showBan.value = false
                }, content = Labels.banConfirmLabel)
            },
            dismissButton = { TextButton(onClick = { showBan.value = false }, content = Labels.banCancelLabel) },
        )
    }
    // Copied to a local value so the closures below see one fixed non-null list, even if the state
    // changes.
    val removing = listToRemoveFrom.value
    if (removing != null && nip51ListsService != null && relayUrl != null && pubkey != null) {
        // Confirming sets isRemoving before the coroutine starts, so the row buttons are disabled
        // at once. removeFromList receives the state holders it may update: the flags, the error
        // and the lists.
        AlertDialog(
            onDismissRequest = { listToRemoveFrom.value = null },
            title = Labels.removeDialogTitle,
            text = { Text("Remove ${profile.displayNameOrName} from \"${removing.getDisplayName()}\"?") },
            confirmButton = {
                TextButton(onClick = {
                    isRemoving.value = true
                    scope.launch {
                        removeFromList(nip51ListsService, relayUrl, removing, pubkey, scope, isRemoving, listToRemoveFrom,
                            removeError, userLists)
                    }
                }, content = Labels.removeConfirmLabel)
            },
            dismissButton = { TextButton(onClick = { listToRemoveFrom.value = null }, content = Labels.removeCancelLabel) },
        )
    }
}

/** Adds the user to one of the signed-in user's follow sets (kind 30000), or to a new one, with a petname. */
@Composable
private fun AddToListDialog(
    listsService: Nip51ListsService,
    relayUrl: String,
    userPubkey: String,
    lists: List<Nip51List>,
    listsLoading: Boolean,
    onListUpdated: () -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Only follow sets (kind 30000) are offered as targets. Other lists in userLists are ignored
    // here.
    val followSets = lists.filter { it.kind == 30000 }
    // Keyed on the lists, so lists that arrive after the dialog opened can be picked at once.
    val createNew = remember(followSets.isEmpty()) { mutableStateOf(followSets.isEmpty()) }
    // Defaults to the first follow set. It resets whenever the follow sets change, so a selection
    // cannot point at a list that is no longer offered.
    val selectedListId = remember(followSets) { mutableStateOf(followSets.firstOrNull()?.id) }
    val newListTitle = remember { mutableStateOf("") }
    val petname = remember { mutableStateOf("") }
    val successMessage = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isSubmitting = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = Labels.addToListDialogTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Tab index 0 is the existing-list picker and index 1 is the new-list form.
                TabRow(selectedTabIndex = if (createNew.value) 1 else 0) {
                    Tab(selected = !createNew.value, onClick = { createNew.value = false }, text = Labels.addToExistingTab)
                    Tab(selected = createNew.value, onClick = { createNew.value = true }, text = Labels.createNewListTab)
                }
                if (createNew.value) {
                    OutlinedTextField(newListTitle.value, { newListTitle.value = it }, label = Labels.listNameLabel,
                        placeholder = Labels.listNamePlaceholder, singleLine = true)
                } else if (followSets.isEmpty()) {
                    // With no follow sets, this says whether they are still loading or there
                    // really are none.
                    if (listsLoading) Text("Loading your lists…") else Labels.emptyListsHint()
                } else {
                    followSets.forEach { list ->
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = selectedListId.value == list.id, onClick = { selectedListId.value = list.id })
                            Text(list.getDisplayName())
                        }
                    }
                }
                // The petname is asked for in both modes and passed on with the submit.
                OutlinedTextField(petname.value, { petname.value = it }, label = Labels.petnameLabel, singleLine = true)
                successMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
                errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(
                enabled = !isSubmitting.value && (if (createNew.value) newListTitle.value.isNotBlank() else selectedListId.value != null),
                onClick = {
                    isSubmitting.value = true
                    errorMessage.value = null
                    scope.launch {
                        // Runs after the button, which is enabled only when not submitting and
                        // when there is either a non-blank title or a selected list. The submit
                        // function receives every state holder and both callbacks, so it can
                        // report the result, refresh the lists and close the dialog.
                        addToListDialogSubmit(listsService, relayUrl, userPubkey, selectedListId, petname, createNew,
                            newListTitle, scope, successMessage, onListUpdated, onDismiss, errorMessage, isSubmitting)
                    }
                },
                content = Labels.addConfirmLabel,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
