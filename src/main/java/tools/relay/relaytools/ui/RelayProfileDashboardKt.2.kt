package tools.relay.relaytools.ui

import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.service.PrivateZapService
import tools.relay.relaytools.service.blossom.MediaAttachment

// Click and callback handlers used by the dashboard screens; each wraps view-model calls
// and navigation for one screen action.

private fun openNotesStream(
    scope: CoroutineScope,
    scrollState: LazyListState,
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    // The scroll runs in a coroutine and does not block navigation, so the new stream is shown
    // while the list animates back to the top.
    scope.launch { scrollState.animateScrollToItem(0) }
    navigateTo(backStack, screenState, DashboardScreen.NotesStream)
}

private fun openNotificationsStream(
    scope: CoroutineScope,
    scrollState: LazyListState,
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    scope.launch { scrollState.animateScrollToItem(0) }
    navigateTo(backStack, screenState, DashboardScreen.NotificationsStream)
}

private fun openSearch(
    searchKindsState: MutableState<Set<SearchKind>>,
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    // Opening search from the notes side always replaces any previous kind selection with notes
    // only.
    searchKindsState.value = setOf(SearchKind.NOTES)
    navigateTo(backStack, screenState, DashboardScreen.Search)
}

private fun resetThreadReplyState(
    model: RelayProfileViewModel,
    threadOpenState: MutableState<Boolean>,
    replyTargetState: MutableState<Kind11Note?>,
    broadcastTargetState: MutableState<String?>
) {
    // Local UI state is cleared first and view-model state second; both must be reset or a
    // reopened thread shows stale reply or broadcast results.
    threadOpenState.value = false
    replyTargetState.value = null
    broadcastTargetState.value = null
    model.clearThreadReplyState()
    model.clearBroadcastStatus()
    model.clearDetailedThreadBroadcastStatus()
}

private fun sendThreadReplyFromState(
    manager: AmberSignerManager?,
    model: RelayProfileViewModel,
    eventId: String,
    replyNoteState: MutableState<Kind11Note?>,
    replyTargetState: MutableState<String?>,
    authorPubkey: String,
    relays: List<String>,
    broadcast: Boolean
) {
    // Without a signer manager the reply is dropped with only a log line; the reply state is left
    // as is, so the user can retry.
    if (manager != null) {
        Log.d("ThreadReply", "🚀 Sending reply via ViewModel (broadcast=$broadcast)...")
        // The reply note state is force-unwrapped, so callers must set it before invoking this
        // with a non-null manager, or this throws.
        val note = replyNoteState.value!!
        model.sendThreadReply(
            authorPubkey,
            eventId,
            note,
            replyTargetState.value,
            manager,
            broadcast
        )
    } else {
        Log.e("ThreadReply", "❌ No AmberSignerManager - cannot send reply")
    }
}

private fun clearThreadReply(model: RelayProfileViewModel) {
    model.clearThreadReplyState()
}

private fun userProfileForThread(model: RelayProfileViewModel, pubkey: String) = model.getUserProfile(pubkey)

private fun resetReplyAndReload(
    model: RelayProfileViewModel,
    threadOpenState: MutableState<Boolean>,
    replyTargetState: MutableState<Kind11Note?>,
    broadcastTargetState: MutableState<String?>,
    reloadCountState: MutableState<Int>
) {
    // Same clearing as resetThreadReplyState but in a different order, and followed by the reload
    // bump.
    model.clearDetailedThreadBroadcastStatus()
    model.clearThreadReplyState()
    model.clearBroadcastStatus()
    threadOpenState.value = false
    replyTargetState.value = null
    broadcastTargetState.value = null
    // Incrementing the counter is the reload signal: observers keyed on this value re-run, e.g. 3
    // becomes 4 and the thread reloads even when nothing else changed.
    reloadCountState.value = reloadCountState.value + 1
}

/**
 * The creation extras argument is not passed to the factory; the model is built from the relay
 * service, signer and target note only.
 */
private fun createNoteDetailViewModel(
    model: RelayProfileViewModel,
    signer: String,
    reply: DashboardScreen.Reply,
    amberHelper: AmberSignerManager?,
    signingHelper: AmberSigningHelper?,
    factory: CreationExtras
) = NoteDetailViewModelFactory(
    model.relayInfoService,
    signer,
    reply.targetNote,
    amberHelper,
    signingHelper
).create(NoteDetailViewModel::class.java)

private fun userProfileForReply(model: NoteDetailViewModel, pubkey: String) = model.getUserProfile(pubkey)

private fun sendReplyToNote(
    model: NoteDetailViewModel,
    reply: DashboardScreen.Reply,
    content: String,
    relays: List<String>,
    broadcast: Boolean,
    tags: List<List<String>>
) {
    model.replyToNote(reply.targetNote, content, relays, broadcast, tags)
}

private fun dismissReplyOverlay(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    goBack(backStack, screenState)
}

private fun clearReplyState(model: NoteDetailViewModel) {
    model.clearReplyState()
}

private fun clearReplyBroadcastStatus(model: NoteDetailViewModel) {
    model.clearBroadcastStatus()
}

private fun fetchRelayListsForUsers(model: NoteDetailViewModel, pubkeys: List<String>) {
    model.fetchRelayListsForUsers(pubkeys)
}

private fun searchReplyProfiles(model: RelayProfileViewModel, query: String) = model.searchProfiles(query)

private fun refreshReplyPreview(
    model: NoteDetailViewModel,
    content: String,
    relays: List<String>,
    broadcast: Boolean
) {
    model.refreshBroadcastPreview(content, relays, broadcast)
}

private fun onNoteDetailDismissed(
    model: NoteDetailViewModel,
    screenState: MutableState<DashboardScreen>,
    backStack: SnapshotStateList<DashboardScreen>
) {
    // The overlay's dismiss callback can fire after navigation already left the Reply screen;
    // popping again then would remove an unrelated screen from the back stack, so it is ignored.
    if (currentScreen(screenState) is DashboardScreen.Reply) {
        // Reply and broadcast status are cleared before going back so a later reply overlay does
        // not open with the previous result.
        model.clearDetailedBroadcastStatus()
        model.clearReplyState()
        model.clearBroadcastStatus()
        goBack(backStack, screenState)
    } else {
        Log.d(
            "RelayProfileDashboard",
            "🎉 Reply overlay dismiss ignored (already navigated away): current=${currentScreen(screenState)}"
        )
    }
}

private fun userProfileForCompose(model: RelayProfileViewModel, pubkey: String) = model.getUserProfile(pubkey)

private fun publishComposedNote(
    manager: AmberSignerManager?,
    model: RelayProfileViewModel,
    authorPubkey: String,
    content: String,
    relays: List<String>,
    broadcast: Boolean,
    tags: List<List<String>>
) {
    // Without a signer manager the compose action does nothing and logs nothing.
    if (manager != null) {
        model.composeNote(authorPubkey, content, relays, broadcast, manager, tags)
    }
}

private fun publishAudioPost(
    manager: AmberSignerManager?,
    model: RelayProfileViewModel,
    authorPubkey: String,
    payload: MediaAttachment
) {
    if (manager != null) {
        // Audio posts are always published with broadcast set to true; there is no per-post choice
        // here.
        model.publishAudioPost(authorPubkey, payload, true, manager)
    }
}

private fun dismissScreen(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    goBack(backStack, screenState)
}

private fun dismissComposeNote(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    goBack(backStack, screenState)
}

private fun clearComposeNoteState(model: RelayProfileViewModel) {
    model.clearComposeNoteState()
}

private fun resetBroadcastStatus(model: RelayProfileViewModel) {
    model.clearBroadcastStatus()
}

private fun requestComposeProfiles(model: RelayProfileViewModel, pubkeys: List<String>) {
    model.requestProfiles(pubkeys)
}

private fun searchComposeProfiles(model: RelayProfileViewModel, query: String) = model.searchProfiles(query)

private fun refreshComposePreview(
    model: RelayProfileViewModel,
    content: String,
    relays: List<String>,
    broadcast: Boolean
) {
    model.refreshBroadcastPreview(content, relays, broadcast)
}

private fun detailedBroadcastStatusValue(state: State<DetailedBroadcastStatus>) = state.value

private fun clearAllAndGoBack(
    model: RelayProfileViewModel,
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    // Detailed, compose and broadcast status are all cleared before leaving so the next compose
    // opens empty.
    model.clearDetailedNoteBroadcastStatus()
    model.clearComposeNoteState()
    model.clearBroadcastStatus()
    goBack(backStack, screenState)
}

private fun selectNote(state: MutableState<RelayNote?>, note: RelayNote) {
    state.value = note
}

private fun handlePrivateZapNote(
    service: PrivateZapService?,
    scope: CoroutineScope,
    processingState: MutableState<String?>,
    model: RelayProfileViewModel,
    manager: AmberSignerManager?,
    helper: AmberSigningHelper,
    launcher: ManagedActivityResultLauncher<*, *>,
    pendingResponseState: MutableState<Boolean>,
    aliasState: MutableState<String?>,
    note: RelayNote
) {
    // Tags with fewer than two entries are skipped, so a bare "pzap_anon" tag yields null rather
    // than an index error; only the first matching tag is used.
    val anonPubkey = note.tags.firstOrNull { it.size >= 2 && it[0] == "pzap_anon" }?.get(1)
    val shardPubkey = note.tags.firstOrNull { it.size >= 2 && it[0] == "pzap_ephemeral" }?.get(1)
    // Nothing happens unless both pubkeys are present and a zap service exists; in that case the
    // processing id is never set, so no note shows as busy.
    if (anonPubkey != null && shardPubkey != null && service != null) {
        // The processing id is set before the coroutine starts so the UI marks the note busy
        // immediately; sendPrivateZap receives the same state and owns clearing it.
        setProcessingNoteId(processingState, note.id)
        scope.launch {
            sendPrivateZap(
                service = service,
                anonPubkey = anonPubkey,
                shardPubkey = shardPubkey,
                note = note,
                model = model,
                amberSignerManager = manager,
                amberSigningHelper = helper,
                signerLauncher = launcher,
                pendingSignerResponseState = pendingResponseState,
                processingNoteIdState = processingState,
                pendingAliasState = aliasState
            )
        }
    }
}

private fun updateSearchQuery(state: MutableState<String>, query: String) {
    state.value = query
}

private fun updateSearchOptions(state: MutableState<SearchOptions>, options: SearchOptions) {
    state.value = options
}

private fun dismissSearch(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    goBack(backStack, screenState)
}

private fun submitSearch(
    manager: RecentSearchManager,
    signer: String,
    model: RelayProfileViewModel,
    searchOptionsState: MutableState<SearchOptions>,
    queryState: MutableState<String>,
    query: String,
    kinds: Set<SearchKind>,
    options: SearchOptions
) {
    runSearch(manager, signer, model, searchOptionsState, queryState, query, kinds, options)
}

private fun shareNote(
    state: MutableState<Triple<String, String, RelayNote>?>,
    note: RelayNote,
    title: String,
    dialogPurpose: String
) {
    // The triple order is title, purpose, note; the share dialog reads it in this order.
    state.value = Triple(title, dialogPurpose, note)
}

private fun clearSearch(model: RelayProfileViewModel) {
    model.clearSearch()
}

private fun updateResultFilter(state: MutableState<ResultFilter>, filter: ResultFilter) {
    state.value = filter
}

private fun removeRecentSearchAndRefresh(
    manager: RecentSearchManager,
    signer: String,
    recentState: MutableState<List<String>>,
    query: String
) {
    manager.removeSearch(signer, query)
    // The list is re-read from the manager after removal rather than edited locally, so the UI
    // matches whatever the manager stored.
    recentState.value = manager.getRecent(signer)
}

private fun clearRecentSearches(
    manager: RecentSearchManager,
    signer: String,
    recentState: MutableState<List<String>>
) {
    manager.clearAll(signer)
    // The local list is set to empty directly instead of re-reading, assuming clearAll removed
    // everything for this signer.
    recentState.value = emptyList()
}

private fun loadMoreSearchResults(model: RelayProfileViewModel) {
    model.loadMoreSearchResults()
}

private fun openNoteDetail(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>,
    note: RelayNote
) {
    navigateTo(backStack, screenState, DashboardScreen.NoteDetail(note))
}

private fun openThreadDetail(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>,
    note: Kind11Note
) {
    navigateTo(backStack, screenState, DashboardScreen.ThreadDetail(note))
}

private fun openBookDetail(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>,
    book: Book
) {
    navigateTo(backStack, screenState, DashboardScreen.BookDetail(book))
}

private fun openArticleDetail(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>,
    article: Article
) {
    navigateTo(backStack, screenState, DashboardScreen.ArticleDetail(article))
}

private fun selectAndRequestProfile(
    model: RelayProfileViewModel,
    pubkeyState: MutableState<String>,
    pubkey: String
) {
    // The selected pubkey is set before the profile request so the screen switches at once and
    // fills in when the profile arrives.
    setSelectedPubkey(pubkeyState, pubkey)
    model.requestProfiles(listOf(pubkey))
}

private fun userProfileForSearch(model: RelayProfileViewModel, pubkey: String) = model.getUserProfile(pubkey)

private fun selectSearchKinds(state: MutableState<Set<SearchKind>>, kinds: Set<SearchKind>) {
    state.value = kinds
}

private fun loadOlderForKinds(model: RelayProfileViewModel, kinds: Set<SearchKind>) {
    // Each selected kind loads independently; an empty set loads nothing.
    if (kinds.contains(SearchKind.NOTES)) {
        model.loadOlderNotes()
    }
    if (kinds.contains(SearchKind.PUBLICATIONS)) {
        model.loadOlderBooks()
        // Books load by their own default paging, while articles always step back a fixed year
        // here.
        model.loadOlderArticlesByTime(TimeIncrement.ONE_YEAR)
    }
}

private fun loadOlderByTime(
    model: RelayProfileViewModel,
    timeIncrement: TimeIncrement,
    kinds: Set<SearchKind>
) {
    if (kinds.contains(SearchKind.NOTES)) {
        model.loadOlderNotesByTime(timeIncrement)
    }
    // Publications cover both books and articles, so both step back by the same increment.
    if (kinds.contains(SearchKind.PUBLICATIONS)) {
        model.loadOlderBooksByTime(timeIncrement)
        model.loadOlderArticlesByTime(timeIncrement)
    }
}

private fun startSweep(
    model: RelayProfileViewModel,
    resultFilterState: MutableState<ResultFilter>,
    queryState: MutableState<String>,
    sweepStartDate: String?
) {
    // The sweep snapshots the current filter and query at start; changing them later does not
    // affect a running sweep.
    model.startSearchSweep(
        resultFilterState.value,
        queryState.value,
        sweepStartDate
    )
}

private fun continueSearchSweepFromUi(model: RelayProfileViewModel) {
    model.continueSearchSweep()
}

private fun cancelSweep(model: RelayProfileViewModel) {
    model.cancelSearchSweep()
}

private fun dismissSweep(model: RelayProfileViewModel) {
    model.dismissSearchSweep()
}

private fun userProfileForPublications(model: RelayProfileViewModel, pubkey: String) = model.getUserProfile(pubkey)

private fun setPublicationsTabFromUi(state: MutableState<PublicationsTab>, tab: PublicationsTab) {
    state.value = tab
}

private fun dismissPublications(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    goBack(backStack, screenState)
}

private fun openArticleDetailFromPublications(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>,
    article: Article
) {
    navigateTo(backStack, screenState, DashboardScreen.ArticleDetail(article))
}

private fun openBookDetailFromPublications(
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>,
    book: Book
) {
    navigateTo(backStack, screenState, DashboardScreen.BookDetail(book))
}

private fun loadOlderArticles(model: RelayProfileViewModel, timeIncrement: TimeIncrement) {
    model.loadOlderArticlesByTime(timeIncrement)
}

private fun loadOlderBooks(model: RelayProfileViewModel, timeIncrement: TimeIncrement) {
    model.loadOlderBooksByTime(timeIncrement)
}

private fun openPublicationsSearch(
    searchKindsState: MutableState<Set<SearchKind>>,
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    // The publications entry point replaces the kind selection with publications only, so notes
    // are not searched from here.
    searchKindsState.value = setOf(SearchKind.PUBLICATIONS)
    navigateTo(backStack, screenState, DashboardScreen.Search)
}

private fun requestProfileForAuthor(
    model: RelayProfileViewModel,
    pubkeyState: MutableState<String>,
    authorPubkey: String
) {
    setSelectedPubkey(pubkeyState, authorPubkey)
    model.requestProfiles(listOf(authorPubkey))
}

private fun requestProfileBatch(model: RelayProfileViewModel, pubkeys: List<String>) {
    model.requestProfiles(pubkeys)
}

private fun setPageIndexFromUi(state: MutableState<Int>, index: Int) {
    state.value = index
}

fun getPageIndex(state: MutableState<Int>): Int = state.value
