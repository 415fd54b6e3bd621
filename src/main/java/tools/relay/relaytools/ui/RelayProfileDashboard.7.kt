package tools.relay.relaytools.ui

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.PendingGroupIntent
import tools.relay.relaytools.data.RecentSearch
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.service.PrivateZapService

@Composable
private fun renderDismissButton(state: MutableState<PendingGroupIntent.Target?>) {
    TextButton(onClick = { setPendingGroupTarget(state, null) }) { Text("Cancel") }
}

@Composable
private fun renderGroupDialogTitle(target: PendingGroupIntent.Target) {
    // A blank group id means the target is the relay's chats as a whole rather than one group.
    Text(if (target.groupId.isBlank()) "Open relay chats?" else "Open group chat?")
}

@Composable
private fun renderOpenPrompt(target: PendingGroupIntent.Target, showSimple: Boolean, relayUrl: String) {
    // This follows the same blank-id rule as the title so the prompt and title agree.
    val subject = if (target.groupId.isBlank()) "chats" else "this group"
    Text(
        if (showSimple) {
            "Open $subject?"
        } else {
            "Open $subject on $relayUrl?\n\nThis adds the relay to your favorites and switches to it."
        }
    )
}

/**
 * Creates new state on every call and does not remember it across recompositions.
 */
private fun newLazyListState(): LazyListState = LazyListState()

private fun getNotesById(state: State<Map<String, RelayNote>>): Map<String, RelayNote> = state.value

private fun getSelectedNote(state: MutableState<RelayNote?>): RelayNote? = state.value

private fun setSelectedNote(state: MutableState<RelayNote?>, note: RelayNote?) {
    state.value = note
}

private fun getSelectedArticle(state: MutableState<Article?>): Article? = state.value

private fun setSelectedArticle(state: MutableState<Article?>, article: Article?) {
    state.value = article
}

private fun getPendingNoteAction(
    state: MutableState<Triple<String, String, RelayNote>?>
): Triple<String, String, RelayNote>? = state.value

private fun setPendingNoteAction(
    state: MutableState<Triple<String, String, RelayNote>?>,
    triple: Triple<String, String, RelayNote>?
) {
    state.value = triple
}

private fun getDecryptingZapId(state: MutableState<String?>): String? = state.value

private fun getSearchKinds(state: MutableState<Set<SearchKind>>): Set<SearchKind> = state.value

private fun setDecryptingZapId(state: MutableState<String?>, id: String?) {
    state.value = id
}

private fun getRevealedZaps(
    state: MutableState<Map<String, RevealedPrivateZap>>
): Map<String, RevealedPrivateZap> = state.value

private fun setRevealedZaps(
    state: MutableState<Map<String, RevealedPrivateZap>>,
    map: Map<String, RevealedPrivateZap>
) {
    state.value = map
}

private fun getPendingDecryptZapId(state: MutableState<String?>): String? = state.value

private fun setPendingDecryptZapId(state: MutableState<String?>, id: String?) {
    state.value = id
}

/**
 * Completes a NIP-04 decrypt started through the signer intent. The pending and decrypting ids are
 * always cleared at the end, even when the result is cancelled, the signer is missing or
 * decryption yields nothing, so the UI never stays stuck in a decrypting state.
 */
private fun handleZapDecryptResult(
    signerManager: AmberSignerManager?,
    zapService: PrivateZapService?,
    viewModel: RelayProfileViewModel,
    pendingZapIdState: MutableState<String?>,
    revealedZapsState: MutableState<Map<String, RevealedPrivateZap>>,
    decryptingZapIdState: MutableState<String?>,
    result: ActivityResult
) {
    // The zap id is read from state rather than from the result because the activity result
    // carries no reference to which zap was being decrypted.
    val zapId = getPendingDecryptZapId(pendingZapIdState)
    if (zapId != null) {
        val decrypted = signerManager?.handleNip04DecryptResult(result.resultCode, result.data)
        if (decrypted != null && zapService != null) {
            val zap = zapService.completeDecryption(decrypted)
            if (zap != null) {
                // Adds to a new map instead of mutating, so assigning the state triggers
                // recomposition; an existing entry for the same id is replaced.
                setRevealedZaps(
                    revealedZapsState,
                    getRevealedZaps(revealedZapsState) +
                        (zapId to RevealedPrivateZap(zap.senderPubkey, zap.message, zap.eventId, zap.amountSats))
                )
                // The sender is only known after decryption, so its profile is requested here to
                // show a name for the revealed zap.
                viewModel.requestProfiles(listOf(zap.senderPubkey))
            }
        }
    }
    setPendingDecryptZapId(pendingZapIdState, null)
    setDecryptingZapId(decryptingZapIdState, null)
}

private fun setSearchKinds(state: MutableState<Set<SearchKind>>, set: Set<SearchKind>) {
    state.value = set
}

private fun DisposableEffectScope.observeLifecycle(
    lifecycleOwner: LifecycleOwner,
    amberHelper: AmberSigningHelper?,
    viewModel: RelayProfileViewModel,
    signerManager: AmberSignerManager?,
    scope: CoroutineScope
): DisposableEffectResult {
    val observer = LifecycleEventObserver { owner, event ->
        handleLifecycleEvent(amberHelper, viewModel, signerManager, scope, owner, event)
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    // Removing the observer on dispose keeps a lifecycle that outlives this composition from
    // calling into a stale view model and scope.
    return onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
}

private fun handleLifecycleEvent(
    amberHelper: AmberSigningHelper?,
    viewModel: RelayProfileViewModel,
    signerManager: AmberSignerManager?,
    scope: CoroutineScope,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    when (event) {
        Lifecycle.Event.ON_RESUME -> {
            // Skip resume handling right after signing through an intent
            if (amberHelper?.wasRecentlySigningWithIntent() == true) return
            viewModel.onAppResume()
            if (signerManager != null) {
                // Launched rather than called directly because refreshing the connection state is
                // a suspend call; it runs in the supplied scope, so it is cancelled along with
                // that scope.
                scope.launch { signerManager.refreshConnectionState() }
            }
        }
        else -> {}
    }
}

private fun getPendingText(state: MutableState<String?>): String? = state.value

private fun setPendingText(state: MutableState<String?>, text: String?) {
    state.value = text
}

/**
 * Navigating to the screen already shown is a no-op, so repeated taps never push duplicate
 * entries. With replace set, the current screen is dropped instead of being pushed, so back skips
 * it.
 */
private fun navigateTo(
    backStack: SnapshotStateList<DashboardScreen>,
    currentScreenState: MutableState<DashboardScreen>,
    screen: DashboardScreen,
    replace: Boolean = false
) {
    if (screen == getCurrentScreen(currentScreenState)) return
    if (!replace) {
        backStack.add(getCurrentScreen(currentScreenState))
        // Keep the back stack bounded
        while (backStack.size > 50) {
            backStack.removeAt(0)
        }
    }
    setCurrentScreen(currentScreenState, screen)
}

private fun openSearchWith(
    viewModel: RelayProfileViewModel,
    queryState: MutableState<String>,
    kindsState: MutableState<Set<SearchKind>>,
    recentSearchManager: RecentSearchManager,
    relayUrl: String,
    optionsState: MutableState<SearchOptions>,
    recentState: MutableState<List<RecentSearch>>,
    backStack: SnapshotStateList<DashboardScreen>,
    currentScreenState: MutableState<DashboardScreen>,
    query: String
) {
    // Clears old results before the new query so results from the previous search are not shown
    // under it.
    viewModel.clearSearch()
    setSearchQuery(queryState, query)
    // Searches opened this way always cover every kind, whatever filter the user had chosen
    // before.
    setSearchKinds(kindsState, SearchKind.values().toSet())
    // The kinds are read back from state so the search uses exactly the set the UI now shows.
    runSearch(
        recentSearchManager, relayUrl, viewModel, optionsState, recentState, query,
        getSearchKinds(kindsState)
    )
    // Navigation happens after the search starts; if Search is already the current screen, only
    // the results change.
    navigateTo(backStack, currentScreenState, DashboardScreen.Search)
}

/**
 * The options default to the current state value, read when the call is made.
 */
private fun runSearch(
    recentSearchManager: RecentSearchManager,
    relayUrl: String,
    viewModel: RelayProfileViewModel,
    optionsState: MutableState<SearchOptions>,
    recentState: MutableState<List<RecentSearch>>,
    query: String,
    kinds: Set<SearchKind>,
    options: SearchOptions = getSearchOptions(optionsState)
) {
    // Recording the query comes before reading the recent list so the new query appears in it at
    // once.
    recentSearchManager.addSearch(relayUrl, query)
    setRecentSearches(recentState, recentSearchManager.getRecent(relayUrl))
    viewModel.performSearch(query, kinds, options)
}

@Composable
fun RelayProfileMainScreen(
    relayUrl: String,
    viewModel: RelayProfileViewModel,
    uiState: RelayProfileUiState,
    signerManager: AmberSignerManager?,
    onLaunchAmberIntent: ((Intent) -> Unit)?,
    onDone: () -> Unit,
    onCancel: () -> Unit = {},
    onSearch: () -> Unit = {},
    onOpenRelay: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onReport: () -> Unit = {},
    onBookmark: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Collect pending auth requests state
    val hasPendingAuthRequests = viewModel.hasPendingAuthRequestsFlow.collectAsState()

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        buildMainScreenItems(
            uiState, relayUrl, signerManager, viewModel, onLaunchAmberIntent, onDone,
                    onCancel, onSearch, onOpenRelay, onRefresh, onReport, onBookmark,
                    hasPendingAuthRequests, this
        )
    }
}
