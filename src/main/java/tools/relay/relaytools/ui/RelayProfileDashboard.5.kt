package tools.relay.relaytools.ui

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.Chapter
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.UserRelayList

private fun readChapters(state: MutableState<List<Chapter>>): List<Chapter> = state.value

private fun writeChapters(state: MutableState<List<Chapter>>, value: List<Chapter>) { state.value = value }

private fun isSearchLoading(state: MutableState<Boolean>): Boolean = state.value

private fun setSearchLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * goBack pops the shared screen stack; the several goBackFrom helpers all behave the same.
 */
private fun goBackFromDetail(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) = goBack(screenStack, currentScreen)

// Chapters are only fetched once, and never while a fetch is already running
private fun loadBookDetail(
    viewModel: RelayProfileViewModel,
    isLoading: MutableState<Boolean>,
    chapters: MutableState<List<Chapter>>,
    bookAuthorPubkey: String?,
    detail: DashboardScreen.BookDetail?
) {
    // The loading check comes first, so a tap that arrives while a fetch is running is dropped
    // even if no chapters have arrived yet.
    if (isSearchLoading(isLoading)) return
    // A non-empty chapter list means the book was already fetched; an empty list, even after a
    // finished fetch, lets the next call try again.
    if (readChapters(chapters).isNotEmpty()) return

    // The flag is raised before the coroutine is launched, so a second call in the same frame sees
    // it and returns at the first check.
    setSearchLoading(isLoading, true)

    // viewModelScope keeps the fetch running across recomposition and leaving the screen, and
    // cancels it when the view model is cleared.
    viewModel.viewModelScope.launch {
        fetchBookDetail(
            viewModel = viewModel,
            bookAuthorPubkey = bookAuthorPubkey,
            detail = detail,
            chapters = chapters,
            isLoading = isLoading
        )
    }
}

/**
 * All the openSearchFor helpers forward the same arguments to openSearchWith; only the fifth
 * argument differs, here the relay URL.
 */
private fun openSearchForRelays(
    viewModel: RelayProfileViewModel,
    currentScreen: MutableState<DashboardScreen>,
    searchQuery: MutableState<String>,
    recentSearchManager: RecentSearchManager,
    relayUrl: String,
    pendingDeepSearch: MutableState<String?>,
    clearDeepSearch: MutableState<Boolean>,
    screenStack: SnapshotStateList<DashboardScreen>,
    refreshProfiles: MutableState<Boolean>,
    accountPubkey: String
) = openSearchWith(
    viewModel,
    currentScreen,
    searchQuery,
    recentSearchManager,
    relayUrl,
    pendingDeepSearch,
    clearDeepSearch,
    screenStack,
    refreshProfiles,
    accountPubkey
)

/**
 * Forwards the pubkey as the search value.
 */
private fun openSearchForProfiles(
    viewModel: RelayProfileViewModel,
    currentScreen: MutableState<DashboardScreen>,
    searchQuery: MutableState<String>,
    recentSearchManager: RecentSearchManager,
    pubkey: String,
    pendingDeepSearch: MutableState<String?>,
    clearDeepSearch: MutableState<Boolean>,
    screenStack: SnapshotStateList<DashboardScreen>,
    refreshProfiles: MutableState<Boolean>,
    accountPubkey: String
) = openSearchWith(
    viewModel,
    currentScreen,
    searchQuery,
    recentSearchManager,
    pubkey,
    pendingDeepSearch,
    clearDeepSearch,
    screenStack,
    refreshProfiles,
    accountPubkey
)

private fun requestProfileList(
    viewModel: RelayProfileViewModel,
    pubkeys: List<String>
) = viewModel.requestProfiles(pubkeys)

private fun requestSingleProfile(
    viewModel: RelayProfileViewModel,
    profileKey: MutableState<String>,
    pubkey: String
) {
    // The selected key is set before profiles are requested, so the screen switches to this pubkey
    // even while its profile is still loading.
    setProfileKey(profileKey, pubkey)
    // A one-item list goes through the same batch path as requestProfileList.
    viewModel.requestProfiles(listOf(pubkey))
}

private fun fetchTopicReactions(
    viewModel: RelayProfileViewModel,
    eventId: String,
    channelSlug: String
): List<*> = viewModel.relayInfoService.getTopicReactions(eventId, channelSlug)

private fun fetchThreadReplyCount(
    viewModel: RelayProfileViewModel,
    relayUrl: String,
    threadId: String
): Int = viewModel.relayInfoService.getThreadReplyCount(relayUrl, threadId)

private fun requestProfileBatch(
    viewModel: RelayProfileViewModel,
    pubkeys: List<String>
) = viewModel.requestProfiles(pubkeys)

private fun findUserRelayList(
    userRelayLists: Map<String, UserRelayList>?,
    pubkey: String
): UserRelayList? {
    // A null map gives null, the same result as a pubkey with no relay list.
    return userRelayLists?.get(pubkey)
}

private fun loadUserProfile(
    viewModel: RelayProfileViewModel,
    pubkey: String
): UserProfile? {
    return viewModel.getUserProfile(pubkey)
}

/**
 * Forwards the hashtag as the search value.
 */
private fun openSearchForHashtags(
    viewModel: RelayProfileViewModel,
    currentScreen: MutableState<DashboardScreen>,
    searchQuery: MutableState<String>,
    recentSearchManager: RecentSearchManager,
    hashtag: String,
    pendingDeepSearch: MutableState<String?>,
    clearDeepSearch: MutableState<Boolean>,
    screenStack: SnapshotStateList<DashboardScreen>,
    refreshProfiles: MutableState<Boolean>,
    accountPubkey: String
) = openSearchWith(
    viewModel,
    currentScreen,
    searchQuery,
    recentSearchManager,
    hashtag,
    pendingDeepSearch,
    clearDeepSearch,
    screenStack,
    refreshProfiles,
    accountPubkey
)

/**
 * Forwards the topic as the search value.
 */
private fun openSearchForTopics(
    viewModel: RelayProfileViewModel,
    currentScreen: MutableState<DashboardScreen>,
    searchQuery: MutableState<String>,
    recentSearchManager: RecentSearchManager,
    topic: String,
    pendingDeepSearch: MutableState<String?>,
    clearDeepSearch: MutableState<Boolean>,
    screenStack: SnapshotStateList<DashboardScreen>,
    refreshProfiles: MutableState<Boolean>,
    accountPubkey: String
) = openSearchWith(
    viewModel,
    currentScreen,
    searchQuery,
    recentSearchManager,
    topic,
    pendingDeepSearch,
    clearDeepSearch,
    screenStack,
    refreshProfiles,
    accountPubkey
)

private fun readElapsedMillis(elapsedMs: State<Long>): Long = elapsedMs.value

private fun loadRelaySettings(viewModel: RelayProfileViewModel, relayUrl: String): RelaySettings? =
    viewModel.relayInfoService.getRelaySettings(relayUrl)

private fun readRelaySettings(relaySettings: State<RelaySettings?>): RelaySettings? = relaySettings.value

private fun updateTabIndex(currentTab: MutableState<Int>, tabIndex: Int) {
    setTabIndex(currentTab, tabIndex)
}

private fun updateSearchQuery(searchQuery: MutableState<String>, query: String) {
    setSearchQuery(searchQuery, query)
}

private fun openRelayManagement(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    section: ManagementSection
) {
    // Management opens on the given section pushed onto the stack, so going back returns to the
    // screen it was opened from.
    navigateTo(screenStack, currentScreen, DashboardScreen.RelayManagement(section))
}

private fun selectProfile(profileKey: MutableState<String>, pubkey: String) {
    setProfileKey(profileKey, pubkey)
}

private fun goBackFromManagement(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) = goBack(screenStack, currentScreen)

private fun readTimestampMillis(timestampMs: State<Long>): Long = timestampMs.value

private fun loadManagementRelaySettings(viewModel: RelayProfileViewModel, relayUrl: String): RelaySettings? =
    viewModel.relayInfoService.getRelaySettings(relayUrl)

private fun readRelaySettingsState(relaySettings: State<RelaySettings?>): RelaySettings? = relaySettings.value

private fun fetchCacheRelays(viewModel: RelayProfileViewModel): List<String> =
    viewModel.relayInfoService.getCacheRelays()

private fun readCacheRelays(relays: State<List<String>>): List<String> = relays.value

private fun fetchProfileRelays(viewModel: RelayProfileViewModel): List<String> =
    viewModel.relayInfoService.getProfileRelays()

private fun readProfileRelays(relays: State<List<String>>): List<String> = relays.value

private fun fetchAutoLoadFromCache(viewModel: RelayProfileViewModel): Boolean =
    viewModel.relayInfoService.getAutoLoadFromCacheRelay()

private fun readAutoLoadFromCache(autoLoad: State<Boolean>): Boolean = autoLoad.value

private fun fetchAutoLoadFromOutbox(viewModel: RelayProfileViewModel): Boolean =
    viewModel.relayInfoService.getAutoLoadFromOutboxRelay()

private fun readAutoLoadFromOutbox(autoLoad: State<Boolean>): Boolean = autoLoad.value

private fun fetchAutoLoadFromHints(viewModel: RelayProfileViewModel): Boolean =
    viewModel.relayInfoService.getAutoLoadFromRelayHints()

private fun readAutoLoadFromHints(autoLoad: State<Boolean>): Boolean = autoLoad.value

private fun fetchPreferNip22Replies(viewModel: RelayProfileViewModel): Boolean =
    viewModel.relayInfoService.getPreferNip22Replies()

private fun readPreferNip22Replies(preferReplies: State<Boolean>): Boolean = preferReplies.value

private fun readPublishGroupList(publishGroupList: MutableState<Boolean>): Boolean = publishGroupList.value

private fun writePublishGroupList(publishGroupList: MutableState<Boolean>, value: Boolean) { publishGroupList.value = value }

private fun openPublicationsStream(
    scope: CoroutineScope,
    listState: LazyListState,
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) {
    // The scroll runs in its own coroutine, so navigation happens at once and does not wait for
    // the list to reach the top.
    scope.launch {
        scrollToStart(listState)
    }
    navigateTo(screenStack, currentScreen, DashboardScreen.PublicationsStream)
}

private fun clearTopicCreation(viewModel: RelayProfileViewModel) {
    viewModel.clearTopicCreationState()
}

private fun readBroadcastStatus(broadcastStatus: State<DetailedBroadcastStatus>): DetailedBroadcastStatus = broadcastStatus.value

private fun clearBroadcastAndIncrement(
    viewModel: RelayProfileViewModel,
    refreshCounter: MutableState<Int>
) {
    // Topic-creation, detailed topic broadcast and general broadcast status are all reset
    // together, so no stale result from the last publish is left.
    viewModel.clearDetailedTopicBroadcastStatus()
    viewModel.clearTopicCreationState()
    viewModel.clearBroadcastStatus()
    // The counter is bumped only after all three statuses are cleared, so anything keyed on it
    // (for example 3 becoming 4) reads the cleared state.
    writeRefreshCounter(refreshCounter, readRefreshCounter(refreshCounter) + 1)
}

private fun readSearchText(searchQuery: MutableState<String>): String = searchQuery.value

private fun writeSearchText(searchQuery: MutableState<String>, value: String) { searchQuery.value = value }

private fun openMediaStream(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) = navigateTo(screenStack, currentScreen, DashboardScreen.MediaStream)

private fun fetchBlossomServers(viewModel: RelayProfileViewModel): List<*> = viewModel.relayInfoService.getBlossomServers()

private fun readBlossomServers(servers: State<List<String>>): List<String> = servers.value

private fun goBackFromBlossom(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) = goBack(screenStack, currentScreen)

private fun applyImageSettings(viewModel: RelayProfileViewModel, npub: String, autoLoad: Boolean) {
    viewModel.relayInfoService.setImageSettings(npub, autoLoad)
}

private fun applyImageWifiOnly(viewModel: RelayProfileViewModel, npub: String, wifiOnly: Boolean) {
    viewModel.relayInfoService.setImageWifiOnly(npub, wifiOnly)
}

private fun applyVideoAutoplay(viewModel: RelayProfileViewModel, npub: String, autoplay: Boolean) {
    viewModel.relayInfoService.setVideoAutoplay(npub, autoplay)
}

private fun applyAdministrativeMode(viewModel: RelayProfileViewModel, npub: String, enabled: Boolean) {
    viewModel.relayInfoService.setAdministrativeMode(npub, enabled)
    // The new value is logged after it is stored.
    Log.d("Settings", "Administrative mode: $enabled")
}

private fun checkManagementCapability(
    amberSignerManager: AmberSignerManager?,
    scope: CoroutineScope,
    viewModel: RelayProfileViewModel,
    npub: String,
    amberSigningHelper: AmberSigningHelper?
) {
    // A manager is required to check capability; the helper may still be null and is passed on as
    // is.
    if (amberSignerManager != null) {
        scope.launch {
            checkCapabilityWithSigner(viewModel, npub, amberSignerManager, amberSigningHelper)
        }
    } else {
        Log.w("Settings", "Cannot check management capability: AmberSignerManager is null")
        // With no signer the capability is recorded as ERROR rather than left unset, so the
        // settings screen has a definite state to show.
        viewModel.relayInfoService.setManagementCapability(npub, ManagementCapability.ERROR)
    }
}

private fun addCacheRelayAction(viewModel: RelayProfileViewModel, relayUrl: String) {
    viewModel.relayInfoService.addCacheRelay(relayUrl)
}

private fun removeCacheRelayAction(viewModel: RelayProfileViewModel, relayUrl: String) {
    viewModel.relayInfoService.removeCacheRelay(relayUrl)
}

private fun addProfileRelayAction(viewModel: RelayProfileViewModel, relayUrl: String) {
    viewModel.relayInfoService.addProfileRelay(relayUrl)
}

private fun removeProfileRelayAction(viewModel: RelayProfileViewModel, relayUrl: String) {
    viewModel.relayInfoService.removeProfileRelay(relayUrl)
}

private fun resetProfileRelays(viewModel: RelayProfileViewModel) {
    viewModel.relayInfoService.resetProfileRelaysToDefault()
}

private fun setAutoLoadFromCache(viewModel: RelayProfileViewModel, autoLoad: Boolean) {
    viewModel.relayInfoService.setAutoLoadFromCacheRelay(autoLoad)
}

private fun setAutoLoadFromOutbox(viewModel: RelayProfileViewModel, autoLoad: Boolean) {
    viewModel.relayInfoService.setAutoLoadFromOutboxRelay(autoLoad)
}

private fun setAutoLoadFromHints(viewModel: RelayProfileViewModel, autoLoad: Boolean) {
    viewModel.relayInfoService.setAutoLoadFromRelayHints(autoLoad)
}

private fun setPreferNip22(viewModel: RelayProfileViewModel, preferNip22: Boolean) {
    viewModel.relayInfoService.setPreferNip22Replies(preferNip22)
}

private fun setPublishGroupListAction(
    viewModel: RelayProfileViewModel,
    publishGroupList: MutableState<Boolean>,
    enabled: Boolean
) {
    // The setting is stored in the service first and then mirrored into the local state, so the
    // toggle updates without waiting for a reload.
    viewModel.relayInfoService.setPublishGroupList(enabled)
    writePublishGroupList(publishGroupList, enabled)
}

private fun addBlossomServerAction(viewModel: RelayProfileViewModel, serverUrl: String) {
    viewModel.relayInfoService.addBlossomServer(serverUrl)
}

private fun removeBlossomServerAction(viewModel: RelayProfileViewModel, serverUrl: String) {
    viewModel.relayInfoService.removeBlossomServer(serverUrl)
}

/**
 * moveUp true moves the server one place toward the front of the list, false one place toward the
 * end.
 */
private fun moveBlossomServerAction(viewModel: RelayProfileViewModel, serverUrl: String, moveUp: Boolean) {
    viewModel.relayInfoService.moveBlossomServer(serverUrl, moveUp)
}

// Both list actions need a signed-in Amber user
private fun addListEntryAction(
    userPubkey: String?,
    context: Context,
    scope: CoroutineScope,
    viewModel: RelayProfileViewModel,
    entry: String
) {
    // isNullOrBlank turns away null, empty and whitespace-only keys alike, so the user sees the
    // toast instead of a flow run without an account.
    if (!userPubkey.isNullOrBlank()) {
        scope.launch {
            addListEntryFlow(viewModel, userPubkey, entry, scope, context)
        }
    } else {
        Toast.makeText(context, "Log in with Amber first", Toast.LENGTH_SHORT).show()
    }
}

private fun removeListEntryAction(
    userPubkey: String?,
    context: Context,
    scope: CoroutineScope,
    viewModel: RelayProfileViewModel,
    entry: String
) {
    // Same rule as for adding an entry: no usable pubkey means only a toast, with nothing
    // launched.
    if (!userPubkey.isNullOrBlank()) {
        scope.launch {
            removeListEntryFlow(viewModel, userPubkey, entry, scope, context)
        }
    } else {
        Toast.makeText(context, "Log in with Amber first", Toast.LENGTH_SHORT).show()
    }
}

private fun createNoteDetailViewModel(
    viewModel: RelayProfileViewModel,
    accountPubkey: String,
    detail: DashboardScreen.NoteDetail,
    amberSignerManager: AmberSignerManager?,
    amberSigningHelper: AmberSigningHelper?,
    creationExtras: CreationExtras
): NoteDetailViewModel {
    // A fresh factory is built on every call, bound to the note held by this detail screen and to
    // the shared relay info service.
    val noteDetailFactory = NoteDetailViewModelFactory(
        relayInfoService = viewModel.relayInfoService,
        accountPubkey = accountPubkey,
        note = detail.note,
        amberSignerManager = amberSignerManager,
        amberSigningHelper = amberSigningHelper
    )
    // The factory is asked directly for the view model class, so each call yields its own
    // NoteDetailViewModel.
    return noteDetailFactory.create(NoteDetailViewModel::class.java)
}

private fun openReply(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    note: RelayNote,
    accountPubkey: String
) {
    // Mentions are computed once when the reply opens and carried in the Reply screen, so that
    // screen does not recompute them from the note.
    val mentions = calculateReplyMentions(note)
    navigateTo(screenStack, currentScreen, DashboardScreen.Reply(note, mentions))
}

private fun openComposeNote(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    threadRootNote: RelayNote
) = navigateTo(screenStack, currentScreen, DashboardScreen.ComposeNote(threadRootNote))

private fun banPubkeyAction(viewModel: NoteDetailViewModel, pubkey: String, reason: String) {
    viewModel.banPubkey(pubkey, reason)
}

private fun banEventAction(viewModel: NoteDetailViewModel, eventId: String, reason: String) {
    viewModel.banEvent(eventId, reason)
}

private fun setSelectedHashtagAction(viewModel: RelayProfileViewModel, topics: GroupedTopics?) {
    viewModel.setSelectedHashtag(topics)
}

private fun setTopicViewTypeAction(viewModel: RelayProfileViewModel, viewType: TopicViewType) {
    viewModel.setTopicViewType(viewType)
}

private fun runPublishAction(
    viewModel: RelayProfileViewModel,
    userNpub: String,
    signerManager: AmberSignerManager?,
    subspaceSlug: String,
    subspaceParentModel: String,
    contentWarningLabels: List<String>,
    selectedCommunities: List<String>,
    hasInternet: Boolean
) {
    // The publish flow runs in viewModelScope so it is not cancelled when the compose screen
    // leaves composition.
    viewModel.viewModelScope.launch {
        runPublishFlow(
            viewModel = viewModel,
            userNpub = userNpub,
            subspaceSlug = subspaceSlug,
            subspaceParentModel = subspaceParentModel,
            contentWarningLabels = contentWarningLabels,
            signerManager = signerManager,
            hasInternet = hasInternet
        )
    }
}

private fun deleteTopicAction(
    viewModel: RelayProfileViewModel,
    userNpub: String,
    signerManager: AmberSignerManager?,
    note: Kind11Note
) {
    // Deletion runs in viewModelScope so it keeps going after the detail screen is left.
    viewModel.viewModelScope.launch {
        deleteTopicFlow(viewModel, userNpub, note, signerManager)
    }
}

private fun rebroadcastTopicAction(
    viewModel: RelayProfileViewModel,
    userNpub: String,
    signerManager: AmberSignerManager?,
    note: Kind11Note
) {
    // Rebroadcast also runs in viewModelScope, for the same reason as deletion.
    viewModel.viewModelScope.launch {
        rebroadcastTopicFlow(viewModel, userNpub, note, signerManager)
    }
}

private fun openMyLists(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) {
    navigateTo(screenStack, currentScreen, DashboardScreen.MyLists)
}

private fun goBackFromLists(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) = goBack(screenStack, currentScreen)
