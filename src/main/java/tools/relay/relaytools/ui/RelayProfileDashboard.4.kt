package tools.relay.relaytools.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayNote

// Pops screens until one differs from the current screen; falls back to Main when the stack runs out.
private fun goBack(
    navStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
) {
    // With an empty stack, or one holding only copies of the current screen, this default sends
    // the user to Main.
    var target: DashboardScreen = DashboardScreen.Main
    while (navStack.isNotEmpty()) {
        val previous = navStack.removeAt(navStack.lastIndex)
        // Entries equal to the current screen are discarded, so going back never lands on the
        // screen already shown.
        if (previous != currentScreen.value) {
            target = previous
            break
        }
    }
    currentScreen.value = target
}

private fun CreationExtras.createRelayProfileViewModel(
    context: Context,
    signerManager: AmberSignerManager,
    signingHelper: AmberSigningHelper,
): RelayProfileViewModel = RelayProfileViewModel(context, signerManager, signingHelper)

private fun currentUiState(uiState: State<RelayProfileUiState>): RelayProfileUiState = uiState.value

private fun banPubkey(model: RelayProfileViewModel, pubkey: String, reason: String?) {
    model.banPubkey(pubkey, reason)
}

// Opens the screen a clicked note points to, using already loaded data first and fetching otherwise.
private fun routeClickedNote(
    scope: CoroutineScope,
    loadedNotesById: SnapshotStateMap<String, RelayNote>,
    uiState: State<RelayProfileUiState>,
    navStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    model: RelayProfileViewModel,
    pubkey: String,
    note: RelayNote,
) {
    when (val route = classifyNoteClick(note)) {
        is NoteClickRoute.Article -> {
            val addressableId = route.addressableId
            // A missing profile or article list is treated as empty, which falls through to
            // fetching.
            val article = currentUiState(uiState).profile?.articles.orEmpty()
                .firstOrNull { it.addressableId == addressableId }
            if (article != null) {
                navigateTo(navStack, currentScreen, DashboardScreen.ArticleDetail(article))
            } else {
                // The fetch runs in the coroutine, so the click handler returns at once and
                // navigation happens only when the lookup finishes.
                scope.launch {
                    routeClickedNoteArticle(model, pubkey, addressableId, note, navStack, currentScreen)
                }
            }
        }
        is NoteClickRoute.Topic -> {
            val rootId = route.rootId
            val focusReplyId = route.focusReplyId
            val topic = currentUiState(uiState).profile?.topics.orEmpty()
                .firstOrNull { it.id == rootId }
            if (topic != null) {
                navigateTo(navStack, currentScreen, DashboardScreen.ThreadDetail(topic, focusReplyId))
            } else {
                scope.launch {
                    routeClickedNoteTopic(model, pubkey, rootId, focusReplyId, note, navStack, currentScreen)
                }
            }
        }
        is NoteClickRoute.TargetNote -> {
            val eventId = route.eventId
            val target = currentUiState(uiState).profile?.notes.orEmpty()
                .firstOrNull { it.id == eventId }
                ?: loadedNotesById[eventId]
            if (target != null) {
                navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(target))
            } else {
                scope.launch {
                    routeClickedNoteTarget(model, pubkey, eventId, loadedNotesById, note, navStack, currentScreen)
                }
            }
        }
        // This route needs no lookup because the clicked note is its own target.
        NoteClickRoute.NoteDetail -> {
            navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(note))
        }
    }
}

private suspend fun routeClickedNoteArticle(
    model: RelayProfileViewModel,
    pubkey: String,
    addressableId: String,
    source: RelayNote,
    navStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
) {
    val article = model.fetchArticleByAddressableId(pubkey, addressableId)
    // A null result covers both an absent article and a failed fetch; either way the raw note
    // stays reachable.
    if (article == null) {
        // Fall back to the raw note if the article event could not be resolved.
        navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(source))
        return
    }
    navigateTo(navStack, currentScreen, DashboardScreen.ArticleDetail(article))
}

private suspend fun routeClickedNoteTopic(
    model: RelayProfileViewModel,
    pubkey: String,
    rootId: String,
    focusReplyId: String?,
    source: RelayNote,
    navStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
) {
    // The first lookup uses the root id directly; only a miss triggers the commit-source lookup,
    // costing at most two topic fetches.
    var topic: Kind11Note? = model.fetchThreadTopic(pubkey, rootId)
    if (topic == null) {
        // Retry from the commit's source item when the root is not a topic itself.
        val commitSourceId = model.fetchCommitSourceId(rootId)
        if (commitSourceId != null) {
            topic = model.fetchThreadTopic(pubkey, commitSourceId)
        }
    }
    // If both lookups miss, the clicked note itself is shown, so a click always opens some screen.
    if (topic == null) {
        navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(source))
        return
    }
    navigateTo(navStack, currentScreen, DashboardScreen.ThreadDetail(topic, focusReplyId))
}

private suspend fun routeClickedNoteTarget(
    model: RelayProfileViewModel,
    pubkey: String,
    eventId: String,
    loadedNotesById: SnapshotStateMap<String, RelayNote>,
    source: RelayNote,
    navStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
) {
    val target = model.fetchNoteById(pubkey, eventId)
    // A fetched note by another author is not used as the target; the clicked note opens instead,
    // and nothing is cached.
    if (target == null || target.pubkey != pubkey) {
        // Not a note of this author; open the clicked note instead.
        navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(source))
        return
    }
    // Caching the fetched note lets a later click on the same event navigate at once without
    // another fetch.
    loadedNotesById[target.id] = target
    navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(target))
}
