/*
 * RelaySelectionScreen lets the user pick the relay to browse and keeps three lists beside it:
 * saved relays from RelayFavoritesManager, the user's relay sets from RelaySetsManager, and the
 * user's own relay list while it is being edited. All of it is Compose state held by the screen.
 * The set and relay-list work is handed to job functions and actions that receive those state
 * holders and write their results back into them. Every way of choosing a relay (typed, from the
 * directory, saved, or inside a set) goes through select, which records the relay in the favorites
 * store before calling onRelaySelected. Set features appear only with a lists service and a user
 * key; relay-list editing also needs a profile service, a signer and a relay info service.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import tools.relay.relaytools.data.DiscoveredRelay
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.data.RelayListEntry
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarHost
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.data.RelaySet
import tools.relay.relaytools.data.RelaySetsManager
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.ui.components.RelayIconAvatar
import tools.relay.relaytools.ui.components.isValidRelayUrlInput
import tools.relay.relaytools.ui.components.normalizeRelayUrlInput
import tools.relay.relaytools.ui.components.relayUrlKeyboardOptions

/**
 * Choosing the relay to browse: a typed address, the saved relays, and the signed-in user's
 * published relay sets (kind 30002), which can be synced, created, edited and deleted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RelaySelectionScreen(
    currentRelay: String,
    onRelaySelected: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") dashboardTab: String = "main",
    nip51ListsService: Nip51ListsService? = null,
    userPubKey: String? = null,
    @Suppress("UNUSED_PARAMETER") selectedRelay: String = currentRelay,
    profileService: ProfileService? = null,
    amberSignerManager: AmberSignerManager? = null,
    @Suppress("UNUSED_PARAMETER") amberSigningHelper: AmberSigningHelper? = null,
    @Suppress("UNUSED_PARAMETER") onLaunchAmber: ((Intent) -> Unit)? = null,
    relayInfoService: RelayInfoService? = null,
    /** The NIP-66 directory of relays, with their NIP-11 names. */
    loadDirectory: (suspend () -> List<DiscoveredRelay>)? = null,
) {
    val context = LocalContext.current
    // null means the directory was never loaded and keeps its list hidden; an empty list means a
    // load finished, either with no relays or with an error.
    val directory = remember { mutableStateOf<List<DiscoveredRelay>?>(null) }
    val isLoadingDirectory = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Both stores are created once for this composition from the context, and they are read again
    // after each change.
    val favoritesManager = remember { RelayFavoritesManager(context) }
    val setsManager = remember { RelaySetsManager(context) }
    // A snapshot of the stored favorites. Every add or remove below writes to the manager and then
    // re-reads it, and that new value is what recomposes the saved list.
    val favorites = remember { mutableStateOf(favoritesManager.getFavorites()) }
    // Re-created when userPubKey changes, so another user's stored sets are not shown; with no
    // user the list is empty.
    val relaySets = remember(userPubKey) { mutableStateOf(userPubKey?.let(setsManager::getSets).orEmpty()) }
    // Status text written by the set jobs; it shows under the Relay sets heading only when it is
    // not empty.
    val setMessage = remember { mutableStateOf("") }
    val isSyncingSets = remember { mutableStateOf(false) }
    val isPublishingSet = remember { mutableStateOf(false) }
    // A non-null set opens the editor on that set, and creating opens it empty; dismissing clears
    // both.
    var editing by remember { mutableStateOf<RelaySet?>(null) }
    var creating by remember { mutableStateOf(false) }
    var draft by remember { mutableStateOf("") }
    val canUseSets = nip51ListsService != null && userPubKey != null
    // The user's own NIP-65 list: loaded from the profile store or relays, edited here, signed and sent.
    val snackbarHostState = remember { SnackbarHostState() }
    val userRelayList = remember { mutableStateOf<UserRelayList?>(null) }
    // The entries shown and edited below; FetchUserRelayList fills them and RelaySaveAction is
    // handed them.
    val editingRelays = remember { mutableStateOf<List<RelayListEntry>>(emptyList()) }
    val isFetchingRelayList = remember { mutableStateOf(false) }
    val isSavingRelayList = remember { mutableStateOf(false) }
    // Set by every edit below (add, toggle or remove) and required for Save and publish to be
    // enabled.
    val hasUserEdits = remember { mutableStateOf(false) }
    var newOwnRelay by remember { mutableStateOf("") }
    // All four are needed to load, sign and publish the list; if any one is missing, the section
    // is not shown.
    val canEditRelayList = userPubKey != null && profileService != null && amberSignerManager != null && relayInfoService != null
    // Read once per composition, so the key and the set items below use the same list.
    val shownSets = relaySets.value
    BackHandler(onBack = onBack)

    // The relay is stored as current and its usage is counted before the caller is told, so the
    // store already reflects the choice when the caller reacts.
    fun select(url: String) {
        favoritesManager.setCurrentRelay(url)
        favoritesManager.updateUsage(url)
        onRelaySelected(url)
    }

    Column(modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Choose a relay") },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
        )
        // The sets are replaced from the sync and publish callbacks, off the main thread; keying the
        // list on them redraws it with the new sets.
        key(shownSets) { LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            item {
                // An empty field shows no error, but Open stays disabled until the text is
                // non-blank and valid.
                val invalid = draft.isNotBlank() && !draft.isValidRelayUrlInput()
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(draft, { draft = it }, modifier = Modifier.weight(1f),
                        placeholder = { Text("relay.example.com") }, isError = invalid, singleLine = true,
                        keyboardOptions = relayUrlKeyboardOptions)
                    // One tap normalizes the typed address, saves it as a favorite, clears the
                    // field and opens the relay.
                    Button(onClick = {
                        val url = draft.normalizeRelayUrlInput()
                        favoritesManager.addFavorite(url)
                        favorites.value = favoritesManager.getFavorites()
                        draft = ""
                        select(url)
                    }, enabled = draft.isNotBlank() && !invalid, modifier = Modifier.padding(start = 8.dp)) { Text("Open") }
                }
            }
            if (loadDirectory != null) {
                item {
                    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        SectionTitle("Relay directory (NIP-66)", Modifier.weight(1f))
                        TextButton(enabled = !isLoadingDirectory.value, onClick = {
                            isLoadingDirectory.value = true
                            scope.launch {
                                // A failure becomes an empty list, which shows the no-relays
                                // message rather than an error.
                                directory.value = runCatching { loadDirectory() }.getOrDefault(emptyList())
                                isLoadingDirectory.value = false
                            }
                        }) { Text(if (isLoadingDirectory.value) "Loading…" else "Browse") }
                    }
                }
                // Nothing is listed until Browse has run once.
                directory.value?.let { found ->
                    if (found.isEmpty()) item { Text("The monitors list no relays right now.", Modifier.padding(horizontal = 16.dp)) }
                    // Keys carry a section prefix (dir-, fav-, set-, own-) because the same URL
                    // can appear in several sections, and LazyColumn keys must be unique.
                    items(found, key = { "dir-" + it.url }) { relay ->
                        ListItem(
                            headlineContent = { Text(relay.name ?: relay.displayHost) },
                            supportingContent = { Text(relay.description ?: relay.url) },
                            modifier = Modifier.clickable { select(relay.url) },
                        )
                    }
                }
            }
            item { SectionTitle("Saved relays") }
            // The check mark compares the stored URL with currentRelay exactly as written, so
            // another spelling of the same relay is not marked.
            items(favorites.value, key = { "fav-" + it.url }) { favorite ->
                FavoriteRow(favorite, favoritesManager.getRelayIcon(favorite.url), favorite.url == currentRelay, onSelect = { select(favorite.url) }, onRemove = {
                    favoritesManager.removeFavorite(favorite.url)
                    favorites.value = favoritesManager.getFavorites()
                })
            }
            // The !! uses below hold because canUseSets already required both values to be
            // non-null.
            if (canUseSets) {
                item {
                    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        SectionTitle("Relay sets", Modifier.weight(1f))
                        // The flag is raised before launching, so a second tap is disabled at
                        // once; the job receives the flag along with the stores and state it
                        // updates.
                        TextButton(enabled = !isSyncingSets.value, onClick = {
                            isSyncingSets.value = true
                            scope.launch {
                                syncRelaySetsJob(nip51ListsService!!, currentRelay, userPubKey!!, setsManager, favorites,
                                    relaySets, setMessage, isSyncingSets)
                            }
                        }) { Text(if (isSyncingSets.value) "Syncing…" else "Sync") }
                        // Opens the editor dialog below with no set.
                        TextButton(onClick = { creating = true }) { Text("New set") }
                    }
                    if (setMessage.value.isNotEmpty()) {
                        Text(setMessage.value, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodySmall)
                    }
                }
                // Sets are keyed by their d tag, so two sets with the same display name still get
                // separate rows.
                items(shownSets, key = { "set-" + it.dTag }) { set ->
                    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
                        Column(Modifier.padding(12.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(set.displayName, style = MaterialTheme.typography.titleSmall, modifier = Modifier.weight(1f))
                                IconButton(onClick = { editing = set }) { Icon(Icons.Default.Edit, "Edit ${set.displayName}") }
                                // Deletion starts on the first tap; deleteRelaySetJob receives the
                                // set together with the stores and state it updates.
                                IconButton(onClick = {
                                    scope.launch {
                                        deleteRelaySetJob(nip51ListsService!!, set, currentRelay, favorites, setsManager,
                                            userPubKey!!, relaySets, setMessage)
                                    }
                                }) { Icon(Icons.Default.Delete, "Delete ${set.displayName}") }
                            }
                            // The scheme is hidden only in the text; a tap passes the full URL to
                            // select.
                            set.relays.forEach { url ->
                                Text(url.removePrefix("wss://").removePrefix("ws://"),
                                    Modifier.fillMaxWidth().clickable { select(url) }.padding(vertical = 4.dp))
                            }
                        }
                    }
                }
            }
            if (canEditRelayList) {
                item {
                    SectionTitle("My relay list (NIP-65)")
                    Row(Modifier.padding(horizontal = 16.dp)) {
                        TextButton(onClick = {
                            scope.launch {
                                // The fetch runs in this screen's scope and is given the flag, the
                                // loaded-list holder and the editable entries to fill.
                                FetchUserRelayList(profileService, userPubKey!!, snackbarHostState, isFetchingRelayList, userRelayList, editingRelays).run()
                            }
                        }, enabled = !isFetchingRelayList.value) { Text("Load my relay list") }
                        TextButton(onClick = {
                            scope.launch {
                                // RelaySaveAction is built with the edited entries, the state
                                // flags and the stores, and is then invoked. Save is enabled only
                                // after an edit and while no save is running.
                                RelaySaveAction(amberSignerManager, relayInfoService, snackbarHostState, isSavingRelayList, editingRelays, scope,
                                    userPubKey!!, profileService!!, userRelayList, hasUserEdits)()
                            }
                        }, enabled = hasUserEdits.value && !isSavingRelayList.value) { Text("Save and publish") }
                    }
                }
                items(editingRelays.value, key = { "own-" + it.url }) { entry ->
                    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(entry.url.removePrefix("wss://").removePrefix("ws://"), Modifier.weight(1f))
                        // Replaces the entry with the same URL by change, or drops it when change
                        // is null, since mapNotNull removes nulls. Example: toggling read on a
                        // read-and-write entry leaves that entry in place with read false and
                        // write true.
                        fun update(change: RelayListEntry?) {
                            editingRelays.value = editingRelays.value.mapNotNull { if (it.url == entry.url) change else it }
                            hasUserEdits.value = true
                        }
                        TextButton(onClick = { update(entry.copy(read = !entry.read)) }) { Text(if (entry.read) "read" else "no read") }
                        TextButton(onClick = { update(entry.copy(write = !entry.write)) }) { Text(if (entry.write) "write" else "no write") }
                        TextButton(onClick = { update(null) }) { Text("Remove") }
                    }
                }
                item {
                    val invalid = newOwnRelay.isNotBlank() && !newOwnRelay.isValidRelayUrlInput()
                    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(newOwnRelay, { newOwnRelay = it }, modifier = Modifier.weight(1f), isError = invalid,
                            label = { Text("Add to my relay list") }, singleLine = true, keyboardOptions = relayUrlKeyboardOptions)
                        // An address already in the list is not added twice, but hasUserEdits is
                        // still set and the field is cleared.
                        TextButton(onClick = {
                            val url = newOwnRelay.normalizeRelayUrlInput()
                            if (editingRelays.value.none { it.url == url }) editingRelays.value = editingRelays.value + RelayListEntry(url)
                            hasUserEdits.value = true
                            newOwnRelay = ""
                        }, enabled = newOwnRelay.isNotBlank() && !invalid) { Text("Add relay") }
                    }
                }
            }
        } }
    }
    // Messages from loading and saving the relay list appear here.
    SnackbarHost(snackbarHostState)
    // The editor also needs the lists service and the user, so it stays closed without them even
    // when a flag is set.
    if ((creating || editing != null) && canUseSets) {
        RelaySetEditorDialog(
            set = editing,
            favorites = favorites.value,
            isPublishing = isPublishingSet.value,
            onDismiss = { creating = false; editing = null },
            onSubmit = { set ->
                isPublishingSet.value = true
                scope.launch {
                    publishRelaySetJob(set, userPubKey!!, nip51ListsService!!, currentRelay, favorites, setsManager,
                        { creating = false; editing = null }, relaySets, setMessage, isPublishingSet)
                }
            },
        )
    }
}

/**
 * A primary-colored label that starts a section of the list, indented to match the rows.
 */
@Composable
private fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp), style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary)
}

/**
 * One saved relay: tapping the row selects it, the check marks the current relay, and the delete
 * button removes it from the store.
 */
@Composable
private fun FavoriteRow(favorite: RelayFavorite, iconUrl: String?, current: Boolean, onSelect: () -> Unit, onRemove: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RelayIconAvatar(favorite.url, iconUrl)
        Text(favorite.displayName, Modifier.weight(1f).padding(start = 12.dp))
        if (current) Icon(Icons.Default.Check, "Current relay", tint = MaterialTheme.colorScheme.primary)
        IconButton(onClick = onRemove) { Icon(Icons.Default.Delete, "Remove ${favorite.displayName}") }
    }
}
