/*
 * Runs one relay's dashboard in Compose: RelayProfileDashboard holds the open screen in a state
 * value and earlier screens in a snapshot list, draws the screen that matches each DashboardScreen
 * case, and layers profile, zap and loading dialogs on top. Screens report user actions as lambdas
 * that call the shared RelayProfileViewModel, push a screen or pop back, so navigation state and
 * the view model are what every screen shares. A snapshot map of opened and fetched notes is
 * handed from screen to screen, so a note loaded on one screen can resolve quotes and thread links
 * on another. The many small top-level helpers repeat a few patterns outside the composable:
 * reading or writing one state value, forwarding to the view model or relay service, or calling
 * the top-level navigateTo and goBack, which keep the back stack bounded and skip entries equal to
 * the current screen.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.TrustedAssertionsService
import tools.relay.relaytools.service.parseZapReceipt
import tools.relay.relaytools.ui.components.bottomsheets.NotesBottomSheetContent
import androidx.compose.runtime.MutableState
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.UserProfile
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.Kind11Note
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import tools.relay.relaytools.data.Chapter
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.data.UserRelayList
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.GroupLinkRouter
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PendingGroupIntent
import tools.relay.relaytools.data.PendingGroupIntent.Target
import tools.relay.relaytools.data.RecentSearch
import tools.relay.relaytools.data.RelayFavoritesManager
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.service.ZapService
import tools.relay.relaytools.ui.management.hexToNpubOrNull
import unnamed.MiscUtils
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.service.PrivateZapService
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import tools.relay.relaytools.AmberState
import tools.relay.relaytools.ui.components.AmberSignerCard
import tools.relay.relaytools.ui.components.ErrorCard
import tools.relay.relaytools.ui.components.RelayInformationCard
import tools.relay.relaytools.ui.components.RelayProfileHeader
import tools.relay.relaytools.ui.components.RelayStatusCard
import tools.relay.relaytools.ui.components.TechnicalDetailsCard
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.Dispatchers
import tools.relay.relaytools.auth.RelayAuthManager
import tools.relay.relaytools.data.FavoriteChatStore
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.ThreadWithReplies
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.RelayAuthService
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.UserRelayListService
import tools.relay.relaytools.service.WalletService
import tools.relay.relaytools.ui.components.CreateGroupDialog
import tools.relay.relaytools.ui.components.GroupJoinDialog
import tools.relay.relaytools.ui.components.InitialLoadingScreen
import tools.relay.relaytools.ui.components.TourAnchors
import tools.relay.relaytools.ui.components.ZapDialog
import tools.relay.relaytools.ui.components.rememberRelayAdminController
import tools.relay.relaytools.ui.management.RelayManagementScreens
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.data.FavoriteChat
import tools.relay.relaytools.data.GroupHome
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.PendingJoinRequest

// Click and callback handlers used by the dashboard screens; each wraps view-model calls
// and navigation for one screen action.

/**
 * Screen showing the notes stream of a relay, with a profile dialog for a tapped author.
 */
@Composable
fun NotesStreamScreen(
    pubkey: String,
    viewModel: RelayProfileViewModel,
    uiState: RelayProfileUiState,
    listState: LazyListState,
    onBack: () -> Unit,
    onNoteSelected: (RelayNote) -> Unit,
    onDismissSheet: (() -> Unit)? = null,
    onMessageUser: ((RelayNote) -> Unit)? = null,
    onUserAction: (() -> Unit)? = null,
    // Map of quoted note ID to note data for rendering quoted content
    quotedNotes: SnapshotStateMap<String, RelayNote>,
    nip51Service: Nip51ListsService? = null,
    trustedService: TrustedAssertionsService? = null,
    accountPubkey: String? = null,
    signerManager: AmberSignerManager? = null,
    signingHelper: AmberSigningHelper? = null,
    modifier: Modifier = Modifier,
    onViewUserNotes: (String) -> Unit = {},
) {
    val context = LocalContext.current

    // User profile dialog state
    var selectedUserPubkey by remember { mutableStateOf<String?>(null) }
    // Looked up on every recomposition instead of being remembered, so the dialog below shows
    // whatever the view model's cache holds at that moment and receives null until the requested
    // profile has arrived.
    val selectedUserProfile = selectedUserPubkey?.let { viewModel.getUserProfile(it) }

    // Notes resolved by the app-level missing note prefetcher
    val resolved by viewModel.relayInfoService.missingNotePrefetcher.resolved.collectAsState()

    // Handle back gesture to return to relay list
    BackHandler(enabled = true) {
        Log.d("NotesStreamScreen", "🔙 Back gesture triggered")
        // Because enabled is fixed at true, every back gesture made while this screen is composed
        // ends here and is not passed on to handlers registered earlier in the composition.
        onBack()
    }

    // The whole sheet is left out while uiState.profile is null, so the screen stays empty until
    // the first profile load; only the profile dialog further down can still appear.
    uiState.profile?.let { enhancedProfile ->
        NotesBottomSheetContent(
            notes = enhancedProfile.notes,
            unreadCount = enhancedProfile.unreadNotesCount,
            isLoadingOlderNotes = uiState.isLoadingOlderNotes,
            isWaitingForProfiles = uiState.isWaitingForProfiles,
            profiles = viewModel.profiles,
            profileUpdates = viewModel.profileUpdates,
            imageSettings = viewModel.imageSettings.collectAsState().value,
            currentNoteViewType = uiState.currentNoteViewType,
            groupedAuthorNotes = uiState.groupedAuthorNotes,
            onNoteViewTypeChange = { type -> changeNoteViewTypeFromStream(viewModel, type) },
            relayInfoService = viewModel.relayInfoService,
            modifier = modifier.fillMaxSize(),
            onBack = onBack,
            onRefresh = { viewModel.refreshNotes() },
            onLoadOlderNotes = { viewModel.loadOlderNotes() },
            onLoadOlderNotesByTime = { increment -> viewModel.loadOlderNotesByTime(increment) },
            getUserProfile = { authorPubkey -> viewModel.getUserProfile(authorPubkey) },
            getProfileCacheSize = { viewModel.getProfileCacheSize() },
            getProfileCacheSummary = { viewModel.getProfileCacheSummary() },
            onToggleImageDisplay = {
                viewModel.toggleImageDisplay()
            },
            onNoteSelected = onNoteSelected,
            onAuthorClick = { authorPubkey ->
                selectedUserPubkey = authorPubkey
                viewModel.requestProfiles(listOf(authorPubkey))
            },
            onNoteSelectionChange = { keys -> requestProfilesFromList(viewModel, keys) },
            listState = listState,
            onDismissSheet = onDismissSheet,
            onClearUnreadNotes = { viewModel.clearUnreadNotesCount() },
            getQuotedNote = { eventId: String ->
                quotedNotes[eventId]
                    ?: resolved[eventId]
                    ?: enhancedProfile.notes.find { it.id == eventId }
            },
            onQuotedNotesLoaded = { notes: List<RelayNote> ->
                // Keep fetched quoted notes in the shared cache
                for (note in notes) {
                    // Writing into quotedNotes, the map the caller owns, makes these notes the
                    // first hit for getQuotedNote above, ahead of the prefetcher's resolved map
                    // and the profile's own notes; a note whose id is already present is
                    // overwritten by the newer copy.
                    quotedNotes[note.id] = note
                }
                Log.d("RelayProfileDashboard", "📝 Added ${notes.size} quoted notes to shared cache")
            },
            pubkey = pubkey,
            onMessageUser = onMessageUser,
            onUserAction = onUserAction,
        )
    }

    // Show user profile dialog when a user is selected
    if (selectedUserPubkey != null) {
        // onZap is null unless a profile is loaded, it reports canReceiveZaps, and a
        // message handler was supplied, so the message action appears only when all three hold.
        UserProfileDialog(
            profile = selectedUserProfile,
            onDismiss = { selectedUserPubkey = null; viewModel.clearBanUserResult() },
            onViewNotes = {
                selectedUserPubkey?.let(onViewUserNotes)
                selectedUserPubkey = null
            },
            onRefresh = {
                selectedUserPubkey?.let { viewModel.requestProfiles(listOf(it)) }
            },
            onZap =
                if (selectedUserProfile != null && selectedUserProfile.canReceiveZaps && onMessageUser != null) {
                    {
                        // Close the dialog before handing the user over to the message action
                        selectedUserPubkey = null
                        // Only the pubkey is set on this RelayNote, so the receiver gets the
                        // profile's author and none of a real note's content; selectedUserProfile
                        // is known to be non-null here because the branch above checked it.
                        onMessageUser(RelayNote(pubkey = selectedUserProfile.pubkey))
                    }
                } else {
                    null
                },
            // Pass services for content filtering
            nip51ListsService = nip51Service,
            relayUrl = pubkey,
            profileService = viewModel.profileService,
            trustedAssertionsService = trustedService,
            currentUserPubkey = accountPubkey,
            onBanUser = banUserAction(viewModel, pubkey, selectedUserPubkey),
            banResult = viewModel.banUserResult.collectAsState().value
        )
    }
}

/**
 * Forwards the pubkeys unchanged; an empty list is passed straight through to requestProfiles.
 */
private fun requestProfilesFromList(model: RelayProfileViewModel, list: List<String>) {
    model.requestProfiles(list)
}

/**
 * Forwards the chosen view type to the view model, which owns the current note view type shown in
 * uiState.
 */
private fun changeNoteViewTypeFromStream(model: RelayProfileViewModel, type: NoteViewType) {
    model.changeNoteViewType(type)
}

/**
 * Setting the input to null makes requestProfilesFromInput and emitNoteForProfile below do nothing
 * until a new value is written.
 */
private fun clearNotesStreamInput(state: MutableState<String?>) {
    state.value = null
}

private fun requestProfilesFromInput(state: MutableState<String?>, model: RelayProfileViewModel) {
    // The value is read once, so a concurrent write after this line does not change which pubkey
    // is requested.
    val hex = state.value
    // A null input sends no request at all, so requestProfiles never receives an empty list from
    // this helper.
    if (hex != null) {
        model.requestProfiles(listOf(hex))
    }
}

/**
 * Turns the pubkey held in the input state into a note-shaped value carrying the given profile, so
 * callers that only accept notes can open a user.
 */
private fun emitNoteForProfile(
    state: MutableState<String?>,
    onNoteSelected: (RelayNote) -> Unit,
    profile: UserProfile,
) {
    val input = state.value
    // Nothing is emitted while the input is null, so onNoteSelected is never called with a missing
    // author.
    if (input != null) {
        onNoteSelected(
            RelayNote(
                id = "",
                pubkey = input,
                content = "",
                createdAt = System.currentTimeMillis() / 1000,
                tags = emptyList(),
                authorProfile = profile,
            )
        )
    }
}

// Pops screens until one differs from the current screen; falls back to Main when the stack runs out.
private fun goBack(
    navStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
) {
    // Main is the result unless the loop finds an earlier screen that differs from the current
    // one.
    var target: DashboardScreen = DashboardScreen.Main
    while (navStack.isNotEmpty()) {
        // Example: stack [Main, Search, NoteDetail(a)] with current NoteDetail(a) pops
        // NoteDetail(a), skips it as equal, then pops Search and stops, leaving [Main]; an empty
        // stack goes straight to Main.
        val previous = navStack.removeAt(navStack.lastIndex)
        // Entries equal to the current screen are discarded rather than returned, since going back
        // to them would leave the same screen on display.
        if (previous != currentScreen.value) {
            target = previous
            break
        }
    }
    // The current screen is written once after the loop, so observers never see the intermediate
    // entries that were popped.
    currentScreen.value = target
}

/**
 * The CreationExtras receiver is not read; the view model is built straight from the three
 * arguments with no saved-state handle.
 */
private fun CreationExtras.createRelayProfileViewModel(
    context: Context,
    signerManager: AmberSignerManager,
    signingHelper: AmberSigningHelper,
): RelayProfileViewModel = RelayProfileViewModel(context, signerManager, signingHelper)

/**
 * Reads the State at call time, so a click handler sees the latest ui state rather than the value
 * captured when its lambda was created.
 */
private fun currentUiState(uiState: State<RelayProfileUiState>): RelayProfileUiState = uiState.value

private fun banPubkey(model: RelayProfileViewModel, pubkey: String, reason: String?) {
    model.banPubkey(pubkey, reason)
}

/** A profile by pubkey: as it arrives (the screen follows the view model's profiles), else from the cache. */
@Composable
private fun liveProfileLookup(model: RelayProfileViewModel): (String) -> UserProfile? {
    // collectAsState subscribes this composition to the profiles flow, so it must be called from a
    // composable; a view model with no flow gives an empty map and leaves the cache as the only
    // source.
    val profiles = model.profiles?.collectAsState()?.value ?: emptyMap()
    // The flow's map is tried first and getUserProfile second, so a profile just emitted by the
    // flow wins over an older cached copy.
    return { pubkey -> profiles[pubkey] ?: model.getUserProfile(pubkey) }
}

/** The profile dialog's ban, offered only in the relay's administrative mode. */
private fun banUserAction(model: RelayProfileViewModel, relayUrl: String, userPubkey: String?): ((String?) -> Unit)? =
    if (userPubkey != null && model.relayInfoService.getRelaySettings(relayUrl).administrativeMode) {
        { reason -> banPubkey(model, userPubkey, reason) }
    } else {
        null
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
    // Each route looks in data already on screen first and launches a fetch on scope only when
    // that misses; the fetch helpers open the clicked note itself when their lookup fails, so a
    // miss on the network still leads somewhere.
    when (val route = classifyNoteClick(note)) {
        is NoteClickRoute.Article -> {
            val addressableId = route.addressableId
            // currentUiState reads the State at click time, so articles loaded since the last
            // recomposition are found without a fetch; a null profile counts as an empty list.
            val article = currentUiState(uiState).profile?.articles.orEmpty()
                .firstOrNull { it.addressableId == addressableId }
            if (article != null) {
                // Navigation happens synchronously here, so an article already in the ui state
                // opens without a coroutine.
                navigateTo(navStack, currentScreen, DashboardScreen.ArticleDetail(article))
            } else {
                scope.launch {
                    routeClickedNoteArticle(model, pubkey, addressableId, note, navStack, currentScreen)
                }
            }
        }
        is NoteClickRoute.Topic -> {
            val rootId = route.rootId
            val focusReplyId = route.focusReplyId
            // Topics are matched on their own id against the route's root id; focusReplyId is
            // carried through unchanged so the thread screen can open at that reply.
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
            // Notes are looked up in the profile's loaded notes first and in loadedNotesById
            // second, so notes fetched by earlier clicks are reused.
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
        NoteClickRoute.NoteDetail -> {
            // This route needs no lookup: the clicked note itself is opened.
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
    // The fetched article is not cached anywhere by this helper, unlike the note route, which
    // stores its result in loadedNotesById.
    val article = model.fetchArticleByAddressableId(pubkey, addressableId)
    if (article == null) {
        // Fall back to the raw note if the article event could not be resolved.
        navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(source))
        return
    }
    // Navigation runs after the suspension inside the launched coroutine, so the screen changes
    // only once the fetch returns.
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
    // Two lookups at most: first the root id as a topic; when that misses, the id returned by
    // fetchCommitSourceId is tried as a topic. Example: root X is not a topic but its commit
    // source Y is, so ThreadDetail(Y) opens.
    var topic: Kind11Note? = model.fetchThreadTopic(pubkey, rootId)
    if (topic == null) {
        // Retry from the commit's source item when the root is not a topic itself.
        val commitSourceId = model.fetchCommitSourceId(rootId)
        // A null commit source skips the second fetch and leads straight to the fallback below.
        if (commitSourceId != null) {
            topic = model.fetchThreadTopic(pubkey, commitSourceId)
        }
    }
    if (topic == null) {
        navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(source))
        return
    }
    // focusReplyId is kept even when the topic came from the commit source rather than the root.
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
    // fetchNoteById is given the same pubkey that the result is compared with below.
    val target = model.fetchNoteById(pubkey, eventId)
    if (target == null || target.pubkey != pubkey) {
        // Not a note of this author; open the clicked note instead.
        navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(source))
        return
    }
    // Only a note that passed the check is cached, so a later click on the same id takes the local
    // path in routeClickedNote and fetches nothing.
    loadedNotesById[target.id] = target
    navigateTo(navStack, currentScreen, DashboardScreen.NoteDetail(target))
}

/**
 * These four helpers only unwrap or set a state value; they exist so loadBookDetail reads the same
 * state objects it writes.
 */
private fun readChapters(state: MutableState<List<Chapter>>): List<Chapter> = state.value

private fun writeChapters(state: MutableState<List<Chapter>>, value: List<Chapter>) { state.value = value }

private fun isSearchLoading(state: MutableState<Boolean>): Boolean = state.value

private fun setSearchLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }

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
    // A running load returns at once, so repeated taps do not start parallel chapter fetches.
    if (isSearchLoading(isLoading)) return
    // Once any chapters are held, the book is treated as loaded and no new fetch starts.
    if (readChapters(chapters).isNotEmpty()) return

    // The flag is set synchronously before launching, so a second call made before the coroutine
    // starts already sees it and returns.
    setSearchLoading(isLoading, true)

    // The coroutine runs in viewModelScope, so it outlives the composable that triggered it and is
    // cancelled only with the view model.
    viewModel.viewModelScope.launch {
        // A null detail makes the launched coroutine do nothing.
        detail?.let { loadBookChapters(viewModel, bookAuthorPubkey ?: "", it, chapters, isLoading) }
    }
}

/**
 * openSearchForRelays, openSearchForProfiles, openSearchForHashtags and openSearchForTopics all
 * hand their last argument to openSearchWith as the query, so each one clears old results, selects
 * every search kind and opens Search.
 */
private fun openSearchForRelays(
    viewModel: RelayProfileViewModel,
    searchQuery: MutableState<String>,
    searchKinds: MutableState<Set<SearchKind>>,
    recentSearchManager: RecentSearchManager,
    relayUrl: String,
    searchOptions: MutableState<SearchOptions>,
    recentSearches: MutableState<List<RecentSearch>>,
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    query: String
) = openSearchWith(
    viewModel,
    searchQuery,
    searchKinds,
    recentSearchManager,
    relayUrl,
    searchOptions,
    recentSearches,
    screenStack,
    currentScreen,
    query
)

private fun openSearchForProfiles(
    viewModel: RelayProfileViewModel,
    searchQuery: MutableState<String>,
    searchKinds: MutableState<Set<SearchKind>>,
    recentSearchManager: RecentSearchManager,
    relayUrl: String,
    searchOptions: MutableState<SearchOptions>,
    recentSearches: MutableState<List<RecentSearch>>,
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    pubkey: String
) = openSearchWith(
    viewModel,
    searchQuery,
    searchKinds,
    recentSearchManager,
    relayUrl,
    searchOptions,
    recentSearches,
    screenStack,
    currentScreen,
    pubkey
)

/**
 * Forwards the list as is; duplicates and an empty list are passed straight to requestProfiles.
 */
private fun requestProfileList(
    viewModel: RelayProfileViewModel,
    pubkeys: List<String>
) = viewModel.requestProfiles(pubkeys)

private fun requestSingleProfile(
    viewModel: RelayProfileViewModel,
    profileKey: MutableState<String>,
    pubkey: String
) {
    // The selected key is written before the request, so a dialog keyed on it can show immediately
    // while the profile is still loading.
    setProfileKey(profileKey, pubkey)
    viewModel.requestProfiles(listOf(pubkey))
}

private fun fetchTopicReactions(
    viewModel: RelayProfileViewModel,
    eventId: String,
    channelSlug: String
): List<*> = viewModel.relayInfoService.reactionsRepository.getReactions(channelSlug, eventId)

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
    // A null map and an unknown pubkey both give null.
    return userRelayLists?.get(pubkey)
}

private fun loadUserProfile(
    viewModel: RelayProfileViewModel,
    pubkey: String
): UserProfile? {
    // Reads the view model's cache only; nothing is requested when the profile is missing.
    return viewModel.getUserProfile(pubkey)
}

private fun openSearchForHashtags(
    viewModel: RelayProfileViewModel,
    searchQuery: MutableState<String>,
    searchKinds: MutableState<Set<SearchKind>>,
    recentSearchManager: RecentSearchManager,
    relayUrl: String,
    searchOptions: MutableState<SearchOptions>,
    recentSearches: MutableState<List<RecentSearch>>,
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    hashtag: String
) = openSearchWith(
    viewModel,
    searchQuery,
    searchKinds,
    recentSearchManager,
    relayUrl,
    searchOptions,
    recentSearches,
    screenStack,
    currentScreen,
    hashtag
)

private fun openSearchForTopics(
    viewModel: RelayProfileViewModel,
    searchQuery: MutableState<String>,
    searchKinds: MutableState<Set<SearchKind>>,
    recentSearchManager: RecentSearchManager,
    relayUrl: String,
    searchOptions: MutableState<SearchOptions>,
    recentSearches: MutableState<List<RecentSearch>>,
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    topic: String
) = openSearchWith(
    viewModel,
    searchQuery,
    searchKinds,
    recentSearchManager,
    relayUrl,
    searchOptions,
    recentSearches,
    screenStack,
    currentScreen,
    topic
)

private fun readElapsedMillis(elapsedMs: State<Long>): Long = elapsedMs.value

/**
 * Settings come from the relay service on each call, so the result reflects whatever was last
 * saved for that relay URL.
 */
private fun loadRelaySettings(viewModel: RelayProfileViewModel, relayUrl: String): RelaySettings? =
    viewModel.relayInfoService.getRelaySettings(relayUrl)

private fun readRelaySettings(relaySettings: State<RelaySettings?>): RelaySettings? = relaySettings.value

private fun updateTabIndex(currentTab: MutableState<Int>, tabIndex: Int) {
    // The tab index is stored as given, with no range check against the number of tabs.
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
    // Opening a section goes through navigateTo, so opening the section already on screen adds
    // nothing to the back stack.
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

/**
 * The fetch helpers query the relay service once per call, while the read helpers only unwrap a
 * State the caller already holds, so fresh values need a new fetch or a State that is updated
 * elsewhere.
 */
private fun fetchCacheRelays(viewModel: RelayProfileViewModel): List<String> =
    viewModel.relayInfoService.getCacheRelays()

internal fun readCacheRelays(relays: State<List<String>>): List<String> = relays.value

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

/**
 * Writes only the local state; setPublishGroupListAction further down also saves the value in the
 * relay service.
 */
private fun writePublishGroupList(publishGroupList: MutableState<Boolean>, value: Boolean) { publishGroupList.value = value }

private fun openPublicationsStream(
    scope: CoroutineScope,
    listState: LazyListState,
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) {
    // The scroll is launched and not awaited, so navigation happens at once while the list scrolls
    // back to the top.
    scope.launch {
        scrollToStart(listState)
    }
    navigateTo(screenStack, currentScreen, DashboardScreen.PublicationsStream)
}

private fun clearTopicCreation(viewModel: RelayProfileViewModel) {
    // Clears only the topic creation state; the broadcast statuses are left for
    // clearBroadcastAndIncrement.
    viewModel.clearTopicCreationState()
}

private fun readBroadcastStatus(broadcastStatus: State<DetailedBroadcastStatus>): DetailedBroadcastStatus = broadcastStatus.value

private fun clearBroadcastAndIncrement(
    viewModel: RelayProfileViewModel,
    refreshCounter: MutableState<Int>
) {
    // The three statuses are cleared before the counter moves, so anything keyed on the counter
    // runs again with the broadcast state already empty.
    viewModel.clearDetailedTopicBroadcastStatus()
    viewModel.clearTopicCreationState()
    viewModel.clearBroadcastStatus()
    // The counter goes up by one from its current value, e.g. 2 becomes 3, which is enough to
    // change any remember or effect key built on it.
    writeRefreshCounter(refreshCounter, readRefreshCounter(refreshCounter) + 1)
}

private fun readSearchText(searchQuery: MutableState<String>): String = searchQuery.value

private fun writeSearchText(searchQuery: MutableState<String>, value: String) { searchQuery.value = value }

private fun openMediaStream(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) = navigateTo(screenStack, currentScreen, DashboardScreen.MediaStream)

/**
 * The service list is returned as a List of unknown element type, so callers cast before using it
 * as URLs.
 */
private fun fetchBlossomServers(viewModel: RelayProfileViewModel): List<*> = viewModel.relayInfoService.getBlossomServers()

private fun readBlossomServers(servers: State<List<String>>): List<String> = servers.value

private fun goBackFromBlossom(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>
) = goBack(screenStack, currentScreen)

private fun applyImageSettings(viewModel: RelayProfileViewModel, npub: String, autoLoad: Boolean) {
    // These setters save one relay's display preference in the relay service under the key passed
    // as npub.
    viewModel.relayInfoService.setImageSettings(npub, autoLoad)
}

private fun applyImageWifiOnly(viewModel: RelayProfileViewModel, npub: String, wifiOnly: Boolean) {
    viewModel.relayInfoService.setImageWifiOnly(npub, wifiOnly)
}

private fun applyVideoAutoplay(viewModel: RelayProfileViewModel, npub: String, autoplay: Boolean) {
    viewModel.relayInfoService.setVideoAutoplay(npub, autoplay)
}

private fun applyAdministrativeMode(viewModel: RelayProfileViewModel, npub: String, enabled: Boolean) {
    // The setting is saved before the log line, so the log records a value that has already been
    // written.
    viewModel.relayInfoService.setAdministrativeMode(npub, enabled)
    Log.d("Settings", "Administrative mode: $enabled")
}

private fun checkManagementCapability(
    amberSignerManager: AmberSignerManager?,
    scope: CoroutineScope,
    viewModel: RelayProfileViewModel,
    npub: String,
    amberSigningHelper: AmberSigningHelper?
) {
    // A signer is needed to check capability, so the check runs only when one is present and
    // happens in the caller's scope.
    if (amberSignerManager != null) {
        scope.launch {
            checkRelayManagementCapability(viewModel, npub, amberSignerManager, amberSigningHelper)
        }
    } else {
        Log.w("Settings", "Cannot check management capability: AmberSignerManager is null")
        // Without a signer, ERROR is recorded immediately and no coroutine is launched.
        viewModel.relayInfoService.setManagementCapability(npub, ManagementCapability.ERROR)
    }
}

private fun addCacheRelayAction(viewModel: RelayProfileViewModel, relayUrl: String) {
    // The cache and profile relay helpers below forward single URLs to the relay service, which
    // owns the lists and their persistence.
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
    // Replaces the profile relay list with the relay service's defaults.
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
    // The service is updated first and the local state second, so the toggle on screen mirrors the
    // value that was saved.
    viewModel.relayInfoService.setPublishGroupList(enabled)
    writePublishGroupList(publishGroupList, enabled)
}

private fun addBlossomServerAction(viewModel: RelayProfileViewModel, serverUrl: String) {
    viewModel.relayInfoService.addBlossomServer(serverUrl)
}

private fun removeBlossomServerAction(viewModel: RelayProfileViewModel, serverUrl: String) {
    viewModel.relayInfoService.removeBlossomServer(serverUrl)
}

private fun moveBlossomServerAction(viewModel: RelayProfileViewModel, serverUrl: String, moveUp: Boolean) {
    // moveUp chooses the direction; the relay service decides what happens at either end of the
    // list.
    viewModel.relayInfoService.moveBlossomServer(serverUrl, moveUp)
}

private fun createNoteDetailViewModel(
    viewModel: RelayProfileViewModel,
    accountPubkey: String,
    detail: DashboardScreen.NoteDetail,
    amberSignerManager: AmberSignerManager?,
    amberSigningHelper: AmberSigningHelper?,
    creationExtras: CreationExtras
): NoteDetailViewModel {
    // The relay URL given to the factory is the accountPubkey argument, and creationExtras is not
    // read.
    val noteDetailFactory = NoteDetailViewModelFactory(
        relayInfoService = viewModel.relayInfoService,
        relayUrl = accountPubkey,
        initialNote = detail.note,
        amberSignerManager = amberSignerManager,
        amberSigningHelper = amberSigningHelper
    )
    // Calling create directly goes around any ViewModelStore, so each call returns a new instance
    // that nothing retains across recompositions.
    return noteDetailFactory.create(NoteDetailViewModel::class.java)
}

private fun openReply(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    note: RelayNote,
    accountPubkey: String
) {
    // Mentions are worked out from the target note before navigating, so the Reply screen starts
    // with them filled in; accountPubkey is not read.
    val mentions = calculateReplyMentions(note)
    navigateTo(screenStack, currentScreen, DashboardScreen.Reply(note, mentions))
}

private fun openComposeNote(
    screenStack: SnapshotStateList<DashboardScreen>,
    currentScreen: MutableState<DashboardScreen>,
    threadRootNote: RelayNote
) = navigateTo(screenStack, currentScreen, DashboardScreen.ComposeNote(threadRootNote))

private fun banPubkeyAction(viewModel: NoteDetailViewModel, pubkey: String, reason: String) {
    // Both ban helpers forward to the note detail view model, which performs the relay management
    // call.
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

private fun deleteTopicAction(
    viewModel: RelayProfileViewModel,
    userNpub: String,
    signerManager: AmberSignerManager?,
    note: Kind11Note
) {
    viewModel.viewModelScope.launch {
        // Without a signer the coroutine does nothing, so deleting needs one.
        signerManager?.let { viewModel.deleteTopic(userNpub, note, it) }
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

private fun clearSelectedNote(state: MutableState<RelayNote?>) {
    state.value = null
}

@Composable
private fun renderCannotZapLabel(isZapBack: Boolean) {
    // Chooses the label by whether the zap goes back to the sender of a zap.
    Text(if (isZapBack) "Cannot Zap Back" else "Cannot Zap")
}

@Composable
private fun renderRevealedZapStatus(service: ZapService?, profile: UserProfile?, isZapBack: Boolean, revealedZap: RevealedPrivateZap?) {
    Text(
        when {
            // Conditions are checked in order: a missing service wins over everything, then a
            // missing profile, and only then the missing lightning address.
            service == null -> "Zap service is not available. Please make sure you're logged in with Amber."
            profile == null ->
                if (isZapBack && revealedZap == null) "This is a private zap. Reveal the sender first to zap them back!"
                else "User profile not found. Try refreshing the profile first."
            else -> "This user hasn't set up a lightning address (lud16) in their profile, so they cannot receive zaps."
        }
    )
}

private fun dismissArticleZap(state: MutableState<Article?>) {
    state.value = null
}

private fun onArticleZapCompleted(article: Article, model: RelayProfileViewModel, pubkey: String, state: MutableState<Article?>, zap: Boolean) {
    // Only a completed zap refreshes the author's profile; the dialog state is cleared either way.
    if (zap) {
        Log.d("RelayProfileDashboard", "\u26a1 Article zap completed: " + article.getDisplayTitle())
        // Refresh the author so the new zap totals show up
        model.requestProfiles(listOf(pubkey))
    }
    // Clearing the article hides the article zap dialog whether or not the zap went through.
    state.value = null
}

private fun cancelArticleZap(state: MutableState<Article?>) {
    state.value = null
}

@Composable
private fun renderArticleZapButton(state: MutableState<Article?>) {
    // The OK button only clears the article, which closes the dialog.
    TextButton(onClick = { state.value = null }) {
        Text("OK")
    }
}

@Composable
private fun renderArticleZapStatus(service: ZapService?, article: Article, profile: UserProfile?) {
    Text(
        when {
            service == null -> "Zap service unavailable. Please log in with Amber."
            article.addressableId == null -> "Article has no addressable id (missing d-tag) and cannot be zapped."
            profile == null -> "Author profile not found. Try refreshing first."
            else -> "Author has no lightning address (lud16)."
        }
    )
}

private fun dismissZapReply(state: MutableState<Triple<String, String, RelayNote>?>) {
    state.value = null
}

private fun onZapReplyCompleted(model: RelayProfileViewModel, pubkey: String, state: MutableState<Triple<String, String, RelayNote>?>, zap: Boolean) {
    // A finished zap reply refreshes the recipient's profile before the dialog closes.
    if (zap) {
        Log.d("RelayProfileDashboard", "\u26a1\ud83d\udcac Zap Reply completed successfully!")
        model.requestProfiles(listOf(pubkey))
    }
    // The pending zap reply is cleared in both cases, so the dialog closes.
    state.value = null
}

private fun cancelZapReply(state: MutableState<Triple<String, String, RelayNote>?>) {
    state.value = null
}

@Composable
private fun renderZapReplyButton(state: MutableState<Triple<String, String, RelayNote>?>) {
    TextButton(onClick = { state.value = null }) {
        Text("OK")
    }
}

@Composable
private fun renderZapReplyStatus(service: ZapService?, profile: UserProfile?) {
    Text(
        when {
            // Same order as the note case: service first, profile second, lightning address last.
            service == null -> "Zap service is not available. Please make sure you're logged in with Amber."
            profile == null -> "User profile not found. Try refreshing the profile first."
            else -> "This user hasn't set up a lightning address (lud16) in their profile, so they cannot receive zaps."
        }
    )
}

private fun readStringState(state: MutableState<String?>): String? = state.value

private fun writeStringState(state: MutableState<String?>, s: String?) {
    state.value = s
}

private fun readResultFilterState(state: MutableState<ResultFilter>): ResultFilter = state.value

private fun writeResultFilterState(state: MutableState<ResultFilter>, resultFilter: ResultFilter) {
    state.value = resultFilter
}

private fun readRecentSearchesState(state: MutableState<List<RecentSearch>>): List<RecentSearch> = state.value

private fun writeRecentSearchesState(state: MutableState<List<RecentSearch>>, list: List<RecentSearch>) {
    state.value = list
}

private fun readSearchOptionsState(state: MutableState<SearchOptions>): SearchOptions = state.value

private fun writeSearchOptionsState(state: MutableState<SearchOptions>, searchOptions: SearchOptions) {
    state.value = searchOptions
}

/**
 * Each of these creates a fresh LazyListState with no remember, so calling one from composition
 * would reset the scroll position on every recomposition.
 */
private fun newListState1(): LazyListState = LazyListState()

private fun newListState2(): LazyListState = LazyListState()

private fun newListState3(): LazyListState = LazyListState()

private fun newListState4(): LazyListState = LazyListState()

/**
 * The int state helpers start at zero and store any value given, with no bounds.
 */
private fun newIntState1(): MutableState<Int> = mutableStateOf(0)

private fun readIntState1(state: MutableState<Int>): Int = state.value

private fun writeIntState1(state: MutableState<Int>, int: Int) {
    state.value = int
}

private fun newNullableStringState(): MutableState<String?> = mutableStateOf(null)

private fun readStringState2(state: MutableState<String?>): String? = state.value

private fun writeStringState2(state: MutableState<String?>, string: String?) {
    state.value = string
}

private fun newListState5(): LazyListState = LazyListState()

private fun newListState6(): LazyListState = LazyListState()

/**
 * The publications tab starts on articles.
 */
private fun newPublicationsTabState(): MutableState<PublicationsTab> = mutableStateOf(PublicationsTab.ARTICLES)

private fun readPublicationsTabState(state: MutableState<PublicationsTab>): PublicationsTab = state.value

private fun writePublicationsTabState(state: MutableState<PublicationsTab>, publicationsTab: PublicationsTab) {
    state.value = publicationsTab
}

private fun readDashboardScreenState(state: MutableState<DashboardScreen>): DashboardScreen = state.value

private fun writeDashboardScreenState(state: MutableState<DashboardScreen>, dashboardScreen: DashboardScreen) {
    state.value = dashboardScreen
}

private fun newIntState2(): MutableState<Int> = mutableStateOf(0)

private fun readIntState2(state: MutableState<Int>): Int = state.value

private fun writeIntState2(state: MutableState<Int>, int: Int) {
    state.value = int
}

private fun newListState7(): LazyListState = LazyListState()

private fun newGridState(): LazyGridState = LazyGridState()

private fun newIntState3(): MutableState<Int> = mutableStateOf(0)

private fun readIntState3(state: MutableState<Int>): Int = state.value

private fun writeIntState3(state: MutableState<Int>, int: Int) {
    state.value = int
}

private fun newListState8(): LazyListState = LazyListState()

private fun readPendingTargetState(state: MutableState<Target?>): Target? = state.value

private fun writePendingTargetState(state: MutableState<Target?>, target: Target?) {
    state.value = target
}

private fun registerGroupLinkHandler(relayUrl: String, state: MutableState<Target?>, scope: DisposableEffectScope): DisposableEffectResult {
    // GroupLinkRouter.handler is a single slot, so installing this replaces any handler already
    // there and only the latest registration receives links.
    GroupLinkRouter.handler = { relay: String, groupId: String, code: String? ->
        // Links without a relay point at the relay currently shown
        val targetRelay = if (relay.isBlank()) relayUrl else relay
        writePendingTargetState(state, Target(targetRelay, groupId, code))
    }
    // Disposing clears the slot, so links that arrive after this screen leaves are not delivered
    // to it.
    return scope.onDispose {
        GroupLinkRouter.handler = null
    }
}

// Lower-cases the relay URL and drops a trailing slash so URLs compare equal
private fun normalizeRelayPath(uri: String): String {
    // removeSuffix drops a single trailing slash only, so a URL ending in two slashes keeps one
    // after lower-casing.
    return MiscUtils.trimString(uri, uri).lowercase().removeSuffix("/")
}

private fun navigateToGroupTarget(relayUrl: String?, backStack: SnapshotStateList<DashboardScreen>, state: MutableState<DashboardScreen>, uiState: State<RelayProfileUiState>, target: Target) {
    // A blank group id means the link names only a relay, so only the chat list opens.
    if (target.groupId.isBlank()) {
        navigateTo(backStack, state, DashboardScreen.ChatsList)
    } else {
        // A group the relay already loaded is reused with its membership; otherwise a minimal
        // group is built from the link, with an empty relay URL when none is given.
        val existing = uiState.value.profile?.groups?.firstOrNull { it.groupId == target.groupId }
        val group = existing ?: Nip29Group(target.groupId, relayUrl ?: "", target.name)
        // Put the chat list underneath so going back lands there
        navigateTo(backStack, state, DashboardScreen.ChatsList)
        val membership = existing?.membership ?: GroupMembership.NONE
        // Anyone who is not a member, including an unknown group that defaults to NONE, gets the
        // preview. Example: from Main the stack becomes [Main, ChatsList] with GroupChat(preview =
        // true) on screen.
        val isPreview = membership != GroupMembership.MEMBER
        navigateTo(backStack, state, DashboardScreen.GroupChat(group, isPreview, target.code))
    }
}

private fun clearPendingTarget(state: MutableState<Target?>) {
    writePendingTargetState(state, null)
}

@Composable
private fun renderPendingTargetButton(isCurrentRelay: Boolean, onOpenTarget: (Target) -> Unit, target: Target, context: Context, onSwitchRelay: ((String) -> Unit)?, state: MutableState<Target?>) {
    Button(onClick = {
        if (isCurrentRelay) {
            // On the current relay the target opens right away.
            onOpenTarget(target)
        } else {
            // Remember the target and switch relays; it is opened once the relay is loaded
            PendingGroupIntent.pending = target
            // The relay is added to favorites and made current before onSwitchRelay runs, so the
            // new relay is already stored when the switch begins.
            val manager = RelayFavoritesManager(context)
            manager.addFavorite(target.relayUrl)
            manager.setCurrentRelay(target.relayUrl)
            // A null onSwitchRelay still saves the favorite and pending target but does not
            // switch.
            onSwitchRelay?.invoke(target.relayUrl)
        }
        writePendingTargetState(state, null)
    }) {
        Text("Open")
    }
}

@Composable
private fun renderDismissButton(state: MutableState<PendingGroupIntent.Target?>) {
    // Cancel only clears the pending target, which closes the dialog.
    TextButton(onClick = { writePendingTargetState(state, null) }) { Text("Cancel") }
}

@Composable
private fun renderGroupDialogTitle(target: PendingGroupIntent.Target) {
    // A blank group id means the link opens the relay's chat list, so the title says chats.
    Text(if (target.groupId.isBlank()) "Open relay chats?" else "Open group chat?")
}

@Composable
private fun renderOpenPrompt(target: PendingGroupIntent.Target, showSimple: Boolean, relayUrl: String) {
    // The subject follows the same blank-id rule as the dialog title.
    val subject = if (target.groupId.isBlank()) "chats" else "this group"
    Text(
        if (showSimple) {
            "Open $subject?"
        } else {
            "Open $subject on $relayUrl?\n\nThis adds the relay to your favorites and switches to it."
        }
    )
}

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
 * Handles the signer app's answer for a private zap reveal that had to go through an activity.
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
    // A result with no pending zap id is ignored, but the cleanup at the end still runs.
    val zapId = getPendingDecryptZapId(pendingZapIdState)
    if (zapId != null) {
        // Without a signer manager the decrypted value is null, so nothing is revealed.
        val decrypted = signerManager?.handleNip04DecryptResult(result.resultCode, result.data)
        if (decrypted != null && zapService != null) {
            // completeDecryption turns the decrypted text into the zap; a null zap leaves the
            // revealed map unchanged.
            val zap = zapService.completeDecryption(decrypted)
            if (zap != null) {
                // The map gets a new copy with this entry added under the pending zap id, so an
                // earlier reveal of the same id is replaced and the state change is observed.
                setRevealedZaps(
                    revealedZapsState,
                    getRevealedZaps(revealedZapsState) +
                        (zapId to RevealedPrivateZap(zap.senderPubkey, zap.message, zap.eventId, zap.amountSats))
                )
                // The sender's profile is requested so the revealed name and zap-back can resolve.
                viewModel.requestProfiles(listOf(zap.senderPubkey))
            }
        }
    }
    // Both ids are cleared on every path, success or failure, so the reveal spinner stops and the
    // next reveal starts clean.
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
    // The observer forwards every event, and handleLifecycleEvent picks the ones that matter.
    val observer = LifecycleEventObserver { owner, event ->
        handleLifecycleEvent(amberHelper, viewModel, signerManager, scope, owner, event)
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    // Removing the observer on dispose stops resume handling once the effect leaves composition or
    // its keys change.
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
                // The signer's connection state is refreshed in a coroutine, so the lifecycle
                // callback does not block.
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

private fun navigateTo(
    backStack: SnapshotStateList<DashboardScreen>,
    currentScreenState: MutableState<DashboardScreen>,
    screen: DashboardScreen,
    replace: Boolean = false
) {
    // Going to the screen already shown does nothing: no push and no state write.
    if (screen == getCurrentScreen(currentScreenState)) return
    // With replace set, the current screen is swapped out without being pushed, so back skips it.
    if (!replace) {
        backStack.add(getCurrentScreen(currentScreenState))
        // Keep the back stack bounded
        while (backStack.size > 50) {
            // The oldest entry is dropped first. Example: a stack of 50 that gets a 51st entry
            // loses the entry at index 0, leaving 50.
            backStack.removeAt(0)
        }
    }
    // The current screen is written last, after the stack is updated.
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
    // Old results are cleared before the new query runs, so stale results are not shown under the
    // new query.
    viewModel.clearSearch()
    setSearchQuery(queryState, query)
    // Every SearchKind is selected, and runSearch reads the set back from the state just written.
    setSearchKinds(kindsState, SearchKind.values().toSet())
    runSearch(
        recentSearchManager, relayUrl, viewModel, optionsState, recentState, query,
        getSearchKinds(kindsState)
    )
    // Navigation follows the search call, so the Search screen opens with the query already
    // running.
    navigateTo(backStack, currentScreenState, DashboardScreen.Search)
}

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
    // The query is stored in the recent list before searching, and the list is reloaded from the
    // manager so its order and limits decide what is shown.
    recentSearchManager.addSearch(relayUrl, query)
    setRecentSearches(recentState, recentSearchManager.getRecent(relayUrl))
    // options defaults to the state's value at the time of the call, so a caller may pass
    // different options without changing the stored ones.
    viewModel.search(query, kinds, options)
}

/**
 * Gives this overload its own JVM method name beside the RelayProfileMainScreen overload below.
 */
@JvmName("RelayProfileMainScreenWithActions")
@Composable
fun RelayProfileMainScreen(
    relayUrl: String,
    viewModel: RelayProfileViewModel,
    uiState: RelayProfileUiState,
    signerManager: AmberSignerManager?,
    onLaunchAmberIntent: ((Intent) -> Unit)?,
    onViewNotes: () -> Unit,
    onViewUsers: () -> Unit = {},
    onViewStats: () -> Unit = {},
    onViewTrending: () -> Unit = {},
    onViewGroups: () -> Unit = {},
    onViewJoinRequests: () -> Unit = {},
    onViewSearch: () -> Unit = {},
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
        // this is the LazyListScope of the column, so buildMainScreenItems adds its items straight
        // into it.
        buildMainScreenItems(
            uiState, relayUrl, signerManager, viewModel, onLaunchAmberIntent, onViewNotes,
                    onViewUsers, onViewStats, onViewTrending, onViewGroups, onViewJoinRequests, onViewSearch,
                    hasPendingAuthRequests, this
        )
    }
}

@Composable
fun RelayProfileMainScreen(
    relayUrl: String,
    viewModel: RelayProfileViewModel,
    uiState: RelayProfileUiState,
    amberSignerManager: AmberSignerManager?,
    onSignerConnected: (String) -> Unit,
    onViewNotes: () -> Unit,
    onViewUsers: () -> Unit,
    onViewStats: () -> Unit,
    onViewTrending: () -> Unit,
    onViewGroups: () -> Unit,
    onViewJoinRequests: () -> Unit,
    onViewSearch: () -> Unit,
    modifier: Modifier = Modifier
) {
    val hasPendingAuthRequests = viewModel.hasPendingAuthRequestsFlow.collectAsState()
    // Unlike the overload above, this one adds no padding or spacing and gives no intent launcher,
    // but passes onSignerConnected.
    LazyColumn(modifier = modifier) {
        buildMainScreenItems(
            uiState, relayUrl, amberSignerManager, viewModel, null, onViewNotes, onViewUsers, onViewStats,
            onViewTrending, onViewGroups, onViewJoinRequests, onViewSearch, hasPendingAuthRequests, this, onSignerConnected
        )
    }
}

/**
 * Throughout this composable the pubkey argument is used as the relay URL: it keys the view model,
 * names the relay in service calls and is passed where screens ask for a relayUrl.
 */
@Composable
fun RelayProfileDashboard(
    pubkey: String,
    relayInfoService: RelayInfoService,
    userRelayListService: UserRelayListService,
    userPubkey: String?,
    amberSigningHelper: AmberSigningHelper,
    signerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    trustedAssertionsService: TrustedAssertionsService,
    privateZapService: PrivateZapService,
    zapService: ZapService?,
    walletService: WalletService,
    nwcService: NwcService,
    userRelayLists: Map<String, UserRelayList>?,
    userRelays: List<String>,
    tourAnchors: TourAnchors,
    isTourActive: Boolean,
    onRelayChange: (String) -> Unit,
    onOpenRelay: (String) -> Unit,
    onGroupOpened: (String) -> Unit,
    onFavoriteChatsChanged: (String) -> Unit,
    onStartTour: () -> Unit,
    modifier: Modifier = Modifier,
    amberSignerManager: AmberSignerManager? = null,
    onViewModelReady: (RelayProfileViewModel) -> Unit = {},
    onNavigationReady: ((DashboardScreen) -> Unit) -> Unit = {},
    currentTab: String = "main"
) {
    val context = LocalContext.current
    val nip51ListsService: Nip51ListsService = userRelayListService.nip51ListsService

    // Create ViewModel using factory
    val factory = remember(pubkey, relayInfoService) {
        RelayProfileViewModelFactory(
            pubkey = pubkey,
            relayInfoService = relayInfoService,
            userRelayListService = userRelayListService,
            relayAuthService = relayInfoService.authService,
            amberSignerManager = amberSignerManager
        )
    }

    // Keyed by pubkey, so each relay gets its own view model in the store; the factory is used
    // only when no view model exists yet for that key.
    val viewModel: RelayProfileViewModel = viewModel(key = pubkey, factory = factory)
    val state by viewModel.uiState.collectAsState()
    // Notes found by the app-level prefetcher, used as a fallback when screens resolve note ids.
    val cachedNotes by viewModel.relayInfoService.missingNotePrefetcher.resolved.collectAsState()

    // listScope runs list scrolls and coroutineScope runs network and signing work; both are
    // cancelled when this composable leaves composition.
    val listScope = rememberCoroutineScope()
    val coroutineScope = rememberCoroutineScope()

    // Dashboard screen navigation state and stack
    var currentScreen by remember { mutableStateOf<DashboardScreen>(DashboardScreen.Main) }
    // The stack holds earlier screens only; the screen on display lives in currentScreen.
    val backStack = remember { mutableStateListOf<DashboardScreen>() }

    // All list and grid states are remembered here rather than inside the screen branches, so
    // scroll positions survive moving to another screen and back.
    val notesListState = rememberLazyListState()
    val notificationsListState = rememberLazyListState()
    val topicsListState = rememberLazyListState()
    val publicationsListState = rememberLazyListState()
    val searchNotesListState = rememberLazyListState()
    val searchTopicsListState = rememberLazyListState()
    val searchPublicationsListState = rememberLazyListState()
    val searchProfilesListState = rememberLazyListState()
    val mediaListState = rememberLazyListState()
    val mediaGridState = rememberLazyGridState()
    val groupsListState = rememberLazyListState()

    // Shared note cache: detail, thread and article screens add notes they open or fetch, and
    // later lookups check it before the prefetcher and the profile's notes.
    val knownNotes = remember { mutableStateMapOf<String, RelayNote>() }

    // An empty set is the starting selection and is reset to empty each time search opens from a
    // stream.
    var selectedSearchKinds by remember { mutableStateOf(emptySet<SearchKind>()) }
    var searchQuery by remember { mutableStateOf("") }
    var searchOptions by remember { mutableStateOf(SearchOptions()) }
    // Remembered so the recent search store is created once per composition of the dashboard.
    val recentSearchManager = remember { RecentSearchManager(context) }
    var recentSearches by remember { mutableStateOf(emptyList<RecentSearch>()) }
    var resultFilter by remember { mutableStateOf(ResultFilter.NOTES_ONLY) }

    var publicationsTab by remember { mutableStateOf(PublicationsTab.ARTICLES) }
    // These media and management values sit here instead of in their branches so a user's choices
    // survive leaving and coming back.
    var mediaViewMode by remember { mutableStateOf(0) }
    var mediaGridColumns by remember { mutableStateOf(0) }
    var managementTab by remember { mutableStateOf(0) }
    var managementFilter by remember { mutableStateOf("") }

    // Dialog state for zaps
    var noteToZap by remember { mutableStateOf<RelayNote?>(null) }
    var articleToZap by remember { mutableStateOf<Article?>(null) }
    // The triple holds the recipient pubkey, the event id being zapped and the note, in that
    // order, as destructured by the zap reply dialog.
    var zapReplyTarget by remember { mutableStateOf<Triple<String, String, RelayNote>?>(null) }

    // Private zap reveal state
    val revealingZapIdState = remember { mutableStateOf<String?>(null) }
    // Kept as a State object as well as a delegate so helpers outside this composable can write
    // it.
    var revealingZapId by revealingZapIdState
    val revealedPrivateZapsState = remember { mutableStateOf(emptyMap<String, RevealedPrivateZap>()) }
    val revealedPrivateZaps by revealedPrivateZapsState
    // Holds the zap id while a reveal is waiting on the signer activity; handleZapDecryptResult
    // uses and then clears it.
    val pendingDecryptZapIdState = remember { mutableStateOf<String?>(null) }
    // The signer's answer to a NIP-04 decrypt the reveal could not do in the background.
    val zapDecryptLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleZapDecryptResult(amberSignerManager, privateZapService, viewModel, pendingDecryptZapIdState,
            revealedPrivateZapsState, revealingZapIdState, result)
    }

    var selectedProfilePubkey by remember { mutableStateOf<String?>(null) }
    // Looked up on every recomposition, so the dialog shows the profile as soon as the cache has
    // it.
    val selectedUserProfile = selectedProfilePubkey?.let { viewModel.getUserProfile(it) }

    // Helper: Navigate to a screen and push current to stack
    fun navigateTo(screen: DashboardScreen) {
        // Inside this composable this local navigateTo hides the top-level one: it always pushes
        // the current screen, with no check for an equal screen and no 50-entry bound.
        backStack.add(currentScreen)
        currentScreen = screen
    }

    LaunchedEffect(viewModel) {
        // Runs once per view model, so the caller gets the view model and a way to push screens
        // from outside the dashboard.
        onViewModelReady(viewModel)
        // The callback routes to the local navigateTo, so outside requests also push the current
        // screen.
        onNavigationReady { screen -> navigateTo(screen) }
    }
    // Coming back to the foreground reconnects the relay (onAppResume) and rechecks the signer.
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, viewModel) {
        // The observer is registered again whenever the lifecycle owner or view model changes, and
        // the old one is removed.
        observeLifecycle(lifecycleOwner, amberSigningHelper, viewModel, amberSignerManager, coroutineScope)
    }
    // The top bar's "main" tab returns to the relay's main screen.
    LaunchedEffect(currentTab) {
        // Only the Settings screen is left when the main tab is chosen; any other screen stays as
        // it is.
        if (currentTab == "main" && currentScreen == DashboardScreen.Settings) currentScreen = DashboardScreen.Main
    }

    // Helper: Navigate back
    fun navigateBack(): Boolean {
        if (backStack.isNotEmpty()) {
            // Pops the last entry; the Boolean result tells the caller whether anything was
            // popped, and false leaves the screen unchanged.
            currentScreen = backStack.removeAt(backStack.size - 1)
            return true
        }
        return false
    }

    fun showUserProfile(profilePubkey: String) {
        // The request is sent before the pubkey is set, so the dialog opens while the profile
        // loads.
        viewModel.requestProfiles(listOf(profilePubkey))
        selectedProfilePubkey = profilePubkey
    }

    fun startSearch(query: String) {
        searchQuery = query
        // A search started here always begins with no kinds selected.
        selectedSearchKinds = emptySet()
        recentSearchManager.addSearch(pubkey, query)
        recentSearches = recentSearchManager.getRecent(pubkey)
        // The Search screen is pushed before the search call, so results arrive on a screen that
        // is already open.
        navigateTo(DashboardScreen.Search)
        viewModel.search(query, selectedSearchKinds, searchOptions)
    }

    // A user's notes: an author search for their npub.
    fun viewUserNotes(userPubkey: String?) {
        // Only a pubkey that hexToNpubOrNull can convert starts a search; null or an unconvertible
        // value does nothing.
        userPubkey?.hexToNpubOrNull()?.let { startSearch(it) }
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Bound to a val so each branch can use the smart-cast screen and its fields.
        when (val screen = currentScreen) {
            is DashboardScreen.Main -> {
                RelayProfileMainScreen(
                    pubkey,
                    viewModel,
                    state,
                    amberSignerManager,
                    { intent: Intent -> signerLauncher.launch(intent) },
                    {
                        // Each stream entry launches a scroll to the top on listScope and
                        // navigates at once, so the stream opens at its newest items.
                        listScope.launch { notesListState.scrollToItem(0) }
                        navigateTo(DashboardScreen.NotesStream)
                    },
                    {
                        listScope.launch { notificationsListState.scrollToItem(0) }
                        navigateTo(DashboardScreen.NotificationsStream)
                    },
                    {
                        listScope.launch { topicsListState.scrollToItem(0) }
                        navigateTo(DashboardScreen.Kind11Stream)
                    },
                    {
                        listScope.launch { publicationsListState.scrollToItem(0) }
                        navigateTo(DashboardScreen.PublicationsStream)
                    },
                    { navigateTo(DashboardScreen.MediaStream) },
                    { navigateTo(DashboardScreen.ChatsList) },
                    {
                        selectedSearchKinds = emptySet()
                        navigateTo(DashboardScreen.Search)
                    },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.NotesStream -> {
                // The fifth to ninth arguments fill onBack, onNoteSelected, onDismissSheet,
                // onMessageUser and onUserAction: dismissing the sheet opens the composer, the
                // message action sets noteToZap and opens the zap dialog below, and the user
                // action opens Search with no kinds.
                NotesStreamScreen(
                    pubkey,
                    viewModel,
                    state,
                    notesListState,
                    { navigateBack() },
                    { note -> navigateTo(DashboardScreen.NoteDetail(note)) },
                    { navigateTo(DashboardScreen.ComposeNote()) },
                    { note -> noteToZap = note },
                    {
                        selectedSearchKinds = emptySet()
                        navigateTo(DashboardScreen.Search)
                    },
                    knownNotes,
                    nip51ListsService,
                    trustedAssertionsService,
                    userPubkey,
                    amberSignerManager,
                    amberSigningHelper,
                    Modifier.fillMaxSize(),
                    onViewUserNotes = { viewUserNotes(it) }
                )
            }
            is DashboardScreen.NotificationsStream -> {
                // The reveal handler rebuilds an Event from the note so the relay service can
                // parse it as a zap receipt.
                NotificationsStreamScreen(
                    pubkey,
                    viewModel,
                    state,
                    notificationsListState,
                    { navigateBack() },
                    { note -> navigateTo(DashboardScreen.NoteDetail(note)) },
                    { note -> noteToZap = note },
                    nip51ListsService,
                    { note ->
                        // The receipt's anonymous zap request names the encrypted sender (NIP-57 Appendix F).
                        val receipt = viewModel.relayInfoService.parseZapReceipt(
                            Event(note.id, note.pubkey, note.createdAt, note.kind, note.tags.map { it.toTypedArray() }.toTypedArray(), note.content, "")
                        )
                        val anonTag = receipt.anonTag
                        val ephemeral = receipt.ephemeralPubkey
                        // Both the anon tag and the ephemeral pubkey are needed to decrypt; a
                        // receipt missing either does nothing.
                        if (anonTag != null && ephemeral != null) {
                            // The id is set before launching so the screen can show this zap as
                            // being revealed while decryption runs.
                            revealingZapId = note.id
                            coroutineScope.launch {
                                decryptPrivateZapForNote(
                                    privateZapService, anonTag, ephemeral, note, viewModel, amberSignerManager, amberSigningHelper,
                                    zapDecryptLauncher, revealedPrivateZapsState, revealingZapIdState, pendingDecryptZapIdState
                                )
                            }
                        }
                    },
                    { note, senderPubkey, eventId -> zapReplyTarget = Triple(senderPubkey, eventId, note) },
                    revealingZapId,
                    revealedPrivateZaps,
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.Kind11Stream -> {
                // The key starts at 0 and the effect skips 0, so entering the screen does not
                // refresh; each later increment, e.g. 0 to 1 on dismissing the broadcast overlay,
                // refreshes topics once.
                var topicsRefreshKey by remember { mutableStateOf(0) }
                LaunchedEffect(topicsRefreshKey) {
                    if (topicsRefreshKey > 0) {
                        viewModel.refreshTopics()
                    }
                }
                val topicsList = state.profile?.topics ?: emptyList()
                val unreadTopicsCount = state.profile?.unreadTopicsCount ?: 0
                val reactionCacheVersion = viewModel.reactionCacheVersion.collectAsState()
                val imageSettings = viewModel.imageSettings.collectAsState().value
                val topicCreationState = viewModel.topicCreationState.collectAsState().value
                val selectedHashtag = viewModel.selectedHashtag.collectAsState().value
                val topicViewType = viewModel.topicViewType.collectAsState().value

                // Topics are marked read whenever the unread count changes, including when the
                // screen opens.
                LaunchedEffect(unreadTopicsCount) { viewModel.markTopicsAsRead() }
                Kind11StreamScreen(
                    searchQuery = "",
                    notes = topicsList,
                    canLoadOlder = !state.isLoadingOlderNotes,
                    profilesFlow = viewModel.profiles,
                    getProfile = { viewModel.getUserProfile(it) },
                    timeState = reactionCacheVersion,
                    imageSettings = imageSettings,
                    listState = topicsListState,
                    onExit = { navigateBack() },
                    onNoteClick = { thread -> navigateTo(DashboardScreen.ThreadDetail(thread)) },
                    onRefresh = { viewModel.refreshTopics() },
                    onLoadOlder = { viewModel.loadOlderTopics() },
                    onTimeIncrement = { viewModel.loadOlderTopicsByTime(it) },
                    reactionsFor = { id -> viewModel.relayInfoService.reactionsRepository.getReactions(pubkey, id) },
                    countFor = { id -> viewModel.relayInfoService.getThreadReplyCount(pubkey, id) },
                    onSubmitTopic = if (amberSignerManager != null) {
                        { title, content, hashtags, _, _ ->
                            viewModel.createTopic(pubkey, title, content, hashtags, emptyList(), emptyList(), amberSignerManager)
                        }
                    } else {
                        // Without a signer no submit callback is given, so topics cannot be
                        // created here.
                        null
                    },
                    topicCreationState = topicCreationState,
                    onClearTopicCreationState = { viewModel.clearTopicCreationState() },
                    // The topic's up- and downvote (kind 7 "+" and "-").
                    onTopicClick = if (amberSignerManager != null) {
                        { topic -> coroutineScope.launch { onAddTopicReaction(viewModel, pubkey, topic, amberSignerManager) } }
                    } else {
                        null
                    },
                    onTopicLongClick = if (amberSignerManager != null) {
                        { topic -> coroutineScope.launch { onRemoveTopicReaction(viewModel, pubkey, topic, amberSignerManager) } }
                    } else {
                        null
                    },
                    topics = selectedHashtag,
                    onTopicsSelected = { viewModel.setSelectedHashtag(it) },
                    viewType = topicViewType,
                    onViewTypeChanged = { viewModel.setTopicViewType(it) },
                    modifier = Modifier.fillMaxSize()
                )

                val topicBroadcastStatus by viewModel.detailedTopicBroadcastStatus.collectAsState()
                topicBroadcastStatus?.let { status ->
                    BroadcastStatusOverlay(
                        true,
                        status.mainRelayUrl,
                        status.mainRelayStatus,
                        status.broadcastRelays,
                        {
                            viewModel.clearDetailedTopicBroadcastStatus()
                            // Dismissing the overlay both clears the status and bumps the key,
                            // which triggers the refresh effect above.
                            topicsRefreshKey++
                        }
                    )
                }
            }
            is DashboardScreen.NoteDetail -> {
                var replyProfilePubkey by remember { mutableStateOf<String?>(null) }

                // Keyed by the note id, so opening the same note again reuses its view model and a
                // different note gets a new one; the initializer runs only when no instance exists
                // for that key.
                val noteDetailViewModel: NoteDetailViewModel =
                    androidx.lifecycle.viewmodel.compose.viewModel(key = screen.note.id) {
                        NoteDetailViewModel(viewModel.relayInfoService, pubkey, screen.note, amberSignerManager, amberSigningHelper)
                    }

                // With no cache relays, the find-missing and cache-fetch actions below are not
                // offered.
                val noCacheRelays = viewModel.relayInfoService.cacheRelays.isEmpty()
                val threadState = noteDetailViewModel.threadState.collectAsState().value
                val imageSettings = noteDetailViewModel.imageSettings.collectAsState().value
                val relayManagementState = noteDetailViewModel.relayManagementState.collectAsState().value
                val reconstructionProgress = noteDetailViewModel.reconstructionProgress.collectAsState().value
                val reconstructionComplete = noteDetailViewModel.reconstructionComplete.collectAsState().value
                val cacheFetchComplete = noteDetailViewModel.cacheFetchComplete.collectAsState().value

                fun getThreadRefs(note: RelayNote): Set<String> =
                    note.tags.filter { it.size >= 2 && it[0] == "e" }.map { it[1] }.toSet()

                fun getQuotedIds(note: RelayNote): Set<String> =
                    note.tags.filter { it.size >= 2 && it[0] == "q" }.map { it[1] }.toSet()

                // Walk the cached notes to collect everything linked to this note's thread,
                // both the notes it references and the notes replying to them (quotes excluded)
                val rootNote = screen.note
                // This walk is recomputed on every recomposition of the branch over a snapshot of
                // the cache, so it sees notes added since the last pass.
                val candidates = knownNotes.values.toList()
                val threadIds = LinkedHashSet<String>()
                // The queue starts with the root and the notes it references, and threadIds marks
                // visited ids in the order they are first reached.
                val pending = mutableListOf(rootNote.id)
                pending.addAll(getThreadRefs(rootNote))
                while (pending.isNotEmpty()) {
                    val id = pending.removeAt(0)
                    // An id already visited is skipped, so reference cycles end the loop.
                    if (threadIds.contains(id)) continue
                    threadIds.add(id)
                    // A cached note's own e-tag references are queued, walking up the thread.
                    candidates.firstOrNull { it.id == id }?.let { found ->
                        for (ref in getThreadRefs(found)) {
                            if (!threadIds.contains(ref)) pending.add(ref)
                        }
                    }
                    // Notes that e-tag this id are replies unless they also quote it. Example:
                    // root R tags e:P; cache holds P (e:G), C (e:R) and Q (e:R, q:R); the walk
                    // visits R, P, C, G, Q is skipped, and relatedNotes holds P and C because G is
                    // not cached.
                    val replies = candidates.filter { candidate ->
                        val quotedIds = getQuotedIds(candidate)
                        candidate.tags.any { tag ->
                            tag.size >= 2 && tag[0] == "e" && tag[1] == id && !quotedIds.contains(tag[1])
                        }
                    }
                    for (reply in replies) {
                        if (!threadIds.contains(reply.id)) pending.add(reply.id)
                    }
                }
                // Only cached notes can be returned, and the root itself is excluded.
                val relatedNotes = candidates.filter { threadIds.contains(it.id) && it.id != rootNote.id }

                NoteDetailScreen(
                    screen.note,
                    threadState,
                    { navigateBack() },
                    { noteDetailViewModel.loadReplyEvents() },
                    { note -> knownNotes[note.id] = note },
                    noteDetailViewModel.profiles,
                    { note -> coroutineScope.launch { viewModel.submitReaction(pubkey, note.id, note.pubkey, true, amberSignerManager) } },
                    imageSettings,
                    { noteDetailViewModel.requestProfiles(it) },
                    { note ->
                        noteDetailViewModel.cacheNote(note)
                        // The opened note goes into both the detail view model and the shared
                        // cache; navigation only happens when it differs from the note on screen.
                        knownNotes[note.id] = note
                        if (note.id != screen.note.id) {
                            navigateTo(DashboardScreen.NoteDetail(note))
                        }
                    },
                    { profilePubkey ->
                        noteDetailViewModel.requestProfiles(listOf(profilePubkey))
                        // Requests the profile first and then sets the key so the reply profile
                        // dialog below opens.
                        replyProfilePubkey = profilePubkey
                    },
                    if (noteDetailViewModel.isReplyAvailable) {
                        { note, mentions -> navigateTo(DashboardScreen.Reply(note, mentions)) }
                    } else {
                        // Reply is offered only when the detail view model reports it available.
                        null
                    },
                    if (amberSignerManager != null) {
                        { note -> navigateTo(DashboardScreen.ComposeNote(quotedNote = note)) }
                    } else {
                        // Quoting needs a signer, so without one no quote action is given.
                        null
                    },
                    null,
                    null,
                    pubkey,
                    if (noteDetailViewModel.isRelayManagementAvailable &&
                        viewModel.relayInfoService.getRelaySettings(pubkey).administrativeMode
                    ) {
                        { eventId, reason -> noteDetailViewModel.banEvent(eventId, reason) }
                    } else {
                        // Banning an event needs relay management to be available and
                        // administrative mode on for this relay; the banning of authors below uses
                        // the same two checks.
                        null
                    },
                    if (noteDetailViewModel.isRelayManagementAvailable &&
                        viewModel.relayInfoService.getRelaySettings(pubkey).administrativeMode
                    ) {
                        { authorPubkey, reason -> noteDetailViewModel.banPubkey(authorPubkey, reason) }
                    } else {
                        null
                    },
                    relayManagementState,
                    { noteDetailViewModel.clearRelayManagementMessages() },
                    { noteDetailViewModel.loadParentEvents(it) },
                    { noteDetailViewModel.fetchQuotedNoteFromMain(it) },
                    if (!noCacheRelays) {
                        { noteDetailViewModel.findMissing() }
                    } else {
                        // Without cache relays no find-missing action is given, and the flag right
                        // after tells the screen so.
                        null
                    },
                    !noCacheRelays,
                    { noteDetailViewModel.reconstructThread() },
                    reconstructionProgress,
                    reconstructionComplete,
                    cacheFetchComplete,
                    relatedNotes,
                    { noteId ->
                        noteDetailViewModel.findNote(noteId)
                            ?: knownNotes[noteId]
                            ?: cachedNotes[noteId]
                            ?: screen.note.takeIf { it.id == noteId }
                            ?: state.profile?.notes?.firstOrNull { it.id == noteId }
                    },
                    { noteDetailViewModel.loadReactions(it) },
                    { noteDetailViewModel.loadZaps(it) },
                    if (!noCacheRelays) {
                        { noteDetailViewModel.fetchQuotedNoteFromCache(it) }
                    } else {
                        // The note resolver just above tries, in order, the detail view model,
                        // knownNotes, the prefetcher's notes, the note on screen and then the
                        // profile's notes; cache fetching for quotes shares the cache-relay
                        // condition with findMissing.
                        null
                    },
                    { note -> noteToZap = note },
                    { userPubkeyToResolve -> userRelayLists?.get(userPubkeyToResolve) },
                    { hashtag -> startSearch("#$hashtag") },
                    { query -> startSearch(query) },
                    Modifier.fillMaxSize(),
                    noteDetailViewModel.reactionCounts.collectAsState().value,
                    noteDetailViewModel.zapCounts.collectAsState().value
                )

                // The profile is read again on each recomposition, so the dialog fills in once the
                // request above completes.
                replyProfilePubkey?.let { profilePubkey ->
                    val userProfile = noteDetailViewModel.getUserProfile(profilePubkey)
                    UserProfileDialog(
                        profile = userProfile,
                        onDismiss = { replyProfilePubkey = null },
                        onViewNotes = { replyProfilePubkey = null; viewUserNotes(profilePubkey) },
                        onZap = if (userProfile != null && userProfile.canReceiveZaps) {
                            { noteToZap = RelayNote(id = "", pubkey = profilePubkey) }
                        } else {
                            // A zap is offered only for a loaded profile that can receive zaps;
                            // its note has an empty id, which the zap dialog turns into no event
                            // id through ifEmpty.
                            null
                        },
                        nip51ListsService = nip51ListsService,
                        relayUrl = pubkey,
                        profileService = viewModel.profileService,
                        trustedAssertionsService = trustedAssertionsService,
                        currentUserPubkey = userPubkey
                    )
                }

                val detailedBroadcastStatus = noteDetailViewModel.detailedBroadcastStatus.collectAsState().value
                // The overlay is tied to this branch and closes only through
                // clearDetailedBroadcastStatus.
                if (detailedBroadcastStatus != null && currentScreen is DashboardScreen.NoteDetail) {
                    BroadcastStatusOverlay(
                        true,
                        detailedBroadcastStatus.mainRelayUrl,
                        detailedBroadcastStatus.mainRelayStatus,
                        detailedBroadcastStatus.broadcastRelays,
                        { noteDetailViewModel.clearDetailedBroadcastStatus() }
                    )
                }
            }
            is DashboardScreen.ThreadDetail -> {
                var showReplyDialog by remember { mutableStateOf(false) }
                var replyThread by remember { mutableStateOf<Kind11Note?>(null) }
                var replyTarget by remember { mutableStateOf<Kind1111Reply?>(null) }
                var repliesRefreshKey by remember { mutableStateOf(0) }

                // Keyed on the thread id and the refresh key, so each increment resets the
                // placeholder with isLoadingReplies set until the effect below loads the replies
                // again.
                var threadWithReplies by remember(screen.thread.id, repliesRefreshKey) {
                    mutableStateOf(
                        ThreadWithReplies(
                            thread = screen.thread,
                            replies = emptyList(),
                            totalReplies = 0,
                            isLoadingReplies = true
                        )
                    )
                }
                // A reply the relay accepted shows at once: the thread's replies load again.
                val replySent = viewModel.threadReplyState.collectAsState().value.submitSuccess
                // The effect runs when submitSuccess changes and bumps the key only when it turns
                // true, so one accepted reply triggers one reload.
                LaunchedEffect(replySent) { if (replySent) repliesRefreshKey++ }
                LaunchedEffect(screen.thread.id, repliesRefreshKey) {
                    // The loaded thread replaces the placeholder; a new key cancels a load still
                    // in progress and starts another.
                    threadWithReplies = viewModel.loadThreadWithReplies(pubkey, screen.thread)
                }

                // Built with the current administrative mode for this relay, read from the relay
                // settings at composition.
                val adminController = rememberRelayAdminController(
                    pubkey,
                    amberSignerManager,
                    amberSigningHelper,
                    viewModel.relayInfoService.getRelaySettings(pubkey).administrativeMode
                )
                val reactionCacheVersion = viewModel.reactionCacheVersion.collectAsState()
                val imageSettings = viewModel.imageSettings.collectAsState().value
                // A reply counts as in progress while the dialog is open or a thread broadcast
                // status exists.
                val replyInProgress = if (showReplyDialog) {
                    true
                } else {
                    viewModel.detailedThreadBroadcastStatus.collectAsState().value != null
                }

                ThreadDetailScreen(
                    pubkey,
                    threadWithReplies,
                    screen.focusReplyId,
                    viewModel.profiles,
                    { viewModel.requestProfiles(it) },
                    reactionCacheVersion,
                    imageSettings,
                    replyInProgress,
                    { navigateBack() },
                    { thread ->
                        replyThread = thread
                        // Replying to the thread itself clears any earlier reply target.
                        replyTarget = null
                        showReplyDialog = true
                    },
                    { reply ->
                        replyThread = screen.thread
                        // Replying to a reply keeps the screen's thread as the root and records
                        // the reply as the target.
                        replyTarget = reply
                        showReplyDialog = true
                    },
                    { viewModel.toggleReplyReaction(it) },
                    { repliesRefreshKey++ },
                    { repliesRefreshKey++ },
                    if (amberSignerManager != null) {
                        { thread -> viewModel.deleteTopic(pubkey, thread, amberSignerManager) }
                    } else {
                        null
                    },
                    if (amberSignerManager != null) {
                        { reply -> viewModel.deleteTopicReply(pubkey, reply, amberSignerManager) }
                    } else {
                        null
                    },
                    { noteId ->
                        knownNotes[noteId]
                            ?: cachedNotes[noteId]
                            ?: state.profile?.notes?.firstOrNull { it.id == noteId }
                    },
                    { },
                    null,
                    null,
                    adminController,
                    { userPubkeyToResolve -> userRelayLists?.get(userPubkeyToResolve) },
                    { hashtag -> startSearch("#$hashtag") },
                    { query -> startSearch(query) },
                    Modifier.fillMaxSize()
                )

                // The dialog needs both the flag and a thread to reply to.
                if (showReplyDialog && replyThread != null) {
                    val threadReplyState by viewModel.threadReplyState.collectAsState()
                    val threadBroadcastStatus by viewModel.detailedThreadBroadcastStatus.collectAsState()
                    val profiles = viewModel.profiles?.collectAsState()?.value ?: emptyMap()

                    ReplyCompositionDialog(
                        threadBroadcastStatus == null,
                        replyThread!!,
                        replyTarget,
                        {
                            viewModel.clearThreadReplyState()
                            showReplyDialog = false
                            replyThread = null
                            replyTarget = null
                        },
                        { content, _, attachments ->
                            val body = (listOf(content) + attachments.mapNotNull { it.url }).filter { it.isNotEmpty() }.joinToString("\n")
                            // Without a signer nothing is sent and the dialog stays open.
                            amberSignerManager?.let { signer ->
                                viewModel.sendThreadReply(body, pubkey, replyThread!!, replyTarget, signer)
                            }
                        },
                        threadReplyState,
                        { viewModel.clearThreadReplyState() },
                        profiles,
                        { viewModel.requestProfiles(it) }
                    )

                    threadBroadcastStatus?.let { status ->
                        BroadcastStatusOverlay(
                            true,
                            status.mainRelayUrl,
                            status.mainRelayStatus,
                            status.broadcastRelays,
                            {
                                // Dismissing after a broadcast clears the status, closes the
                                // dialog, forgets the targets and reloads the replies.
                                viewModel.clearDetailedThreadBroadcastStatus()
                                showReplyDialog = false
                                replyThread = null
                                replyTarget = null
                                repliesRefreshKey++
                            }
                        )
                    }
                }
            }
            is DashboardScreen.Reply -> {
                // Uses the same key as the NoteDetail view model for that note, so replying to the
                // note shown in NoteDetail reuses that instance from the store instead of creating
                // a second one.
                val replyViewModel: NoteDetailViewModel =
                    androidx.lifecycle.viewmodel.compose.viewModel(key = screen.targetNote.id) {
                        NoteDetailViewModel(viewModel.relayInfoService, pubkey, screen.targetNote, amberSignerManager, amberSigningHelper)
                    }

                val broadcastStatus = replyViewModel.broadcastStatus.collectAsState().value

                Box(modifier = Modifier.fillMaxSize()) {
                    val replyState = replyViewModel.replyState.collectAsState().value
                    val profiles = replyViewModel.profiles?.collectAsState()?.value ?: emptyMap()
                    // Read once per composition from the relay service, so the reply screen starts
                    // with the saved preference.
                    val preferNip22Replies = viewModel.relayInfoService.preferNip22Replies
                    val broadcastPreview = replyViewModel.broadcastPreview.collectAsState().value

                    ReplyScreen(
                        screen.targetNote,
                        screen.mentions,
                        { replyViewModel.updateReplyContent(it) },
                        replyState,
                        broadcastStatus,
                        { content, mentions, attachments, useNip22 ->
                            replyViewModel.replyToNote(screen.targetNote, content, mentions, useNip22, attachments)
                        },
                        viewModel.relayInfoService,
                        { navigateBack() },
                        { replyViewModel.clearBroadcastStatus() },
                        { replyViewModel.retryReply() },
                        { replyViewModel.requestProfiles(it) },
                        profiles,
                        { viewModel.searchProfiles(it, 10) },
                        preferNip22Replies,
                        broadcastPreview,
                        { _, mentions, _ -> replyViewModel.refreshBroadcastPreview(pubkey, mentions, true) },
                        pubkey,
                        Modifier.fillMaxSize()
                    )

                    val detailedBroadcastStatus = replyViewModel.detailedBroadcastStatus.collectAsState().value
                    detailedBroadcastStatus?.let { status ->
                        BroadcastStatusOverlay(
                            true,
                            status.mainRelayUrl,
                            status.mainRelayStatus,
                            status.broadcastRelays,
                            {
                                replyViewModel.clearDetailedBroadcastStatus()
                                // Dismissing the overlay also leaves the Reply screen.
                                navigateBack()
                            }
                        )
                    }
                }
            }
            is DashboardScreen.ComposeNote -> {
                val imageSettings = viewModel.imageSettings.collectAsState().value
                val composeNoteState = viewModel.composeNoteState.collectAsState().value
                val broadcastStatus = viewModel.broadcastStatus.collectAsState().value
                val profiles = viewModel.profiles?.collectAsState()?.value ?: emptyMap()
                val relayInfoService = viewModel.relayInfoService
                val broadcastPreview = viewModel.broadcastPreview.collectAsState().value

                ComposeNoteScreen(
                    onProfileLookup = { viewModel.getUserProfile(it) },
                    composeState = composeNoteState,
                    broadcastStatus = broadcastStatus,
                    onSubmit = { content, mentions, broadcastToOwnRelays, attachments ->
                        amberSignerManager?.let { signer ->
                            viewModel.composeNote(pubkey, content, mentions, broadcastToOwnRelays, signer, attachments)
                        }
                    },
                    service = relayInfoService,
                    onNavigateBack = { navigateBack() },
                    onClearComposeState = { viewModel.clearComposeNoteState() },
                    onDismissBroadcastStatus = { viewModel.clearBroadcastStatus() },
                    onMentionUsers = { viewModel.requestProfiles(it) },
                    profiles = profiles,
                    currentRelayUrl = pubkey,
                    mentionSearch = { viewModel.searchProfiles(it, 10) },
                    broadcastPreview = broadcastPreview,
                    onRefreshBroadcastPreview = { _, mentions, toOwnRelays ->
                        viewModel.refreshBroadcastPreview(pubkey, mentions, toOwnRelays)
                    },
                    note = screen.quotedNote,
                    relayImageSettings = imageSettings,
                    modifier = Modifier.fillMaxSize()
                )

                val noteBroadcastStatus by viewModel.detailedNoteBroadcastStatus.collectAsState()
                noteBroadcastStatus?.let { status ->
                    BroadcastStatusOverlay(
                        true,
                        status.mainRelayUrl,
                        status.mainRelayStatus,
                        status.broadcastRelays,
                        {
                            viewModel.clearDetailedNoteBroadcastStatus()
                            // Dismissing the note broadcast overlay leaves the compose screen.
                            navigateBack()
                        }
                    )
                }
            }
            is DashboardScreen.Search -> {
                val sweepStatus = viewModel.searchSweepStatus.collectAsState().value
                val settingsUpdateTrigger =
                    viewModel.relayInfoService.settingsUpdateTrigger.collectAsState(0L).value
                // Recomputed only when the relay or the settings trigger changes, so ban
                // permission follows the saved settings without being worked out on every
                // recomposition.
                val canBanEvents = remember(pubkey, settingsUpdateTrigger) {
                    val relaySettings = viewModel.relayInfoService.getRelaySettings(pubkey)
                    isManagementReady(relaySettings) && supports(relaySettings, "banevent")
                }
                val supportsNip50 = state.profile?.info?.supportsNip50 == true
                val isBrainstormSearch = state.profile?.info?.isBrainstormSearch == true
                // A missing auth service or manager yields null, which makes the relay count as
                // not authenticated.
                val authenticatedRelays = viewModel.relayInfoService.authService?.authManager?.authenticatedRelays
                    ?.collectAsState()?.value
                val isAuthenticated = authenticatedRelays?.contains(pubkey) == true
                val imageSettings = viewModel.imageSettings.collectAsState().value
                // The counts default to 0 while the profile or the profiles flow is missing.
                val noteCount = state.profile?.notes?.size ?: 0
                val bookCount = state.profile?.books?.size ?: 0
                val articleCount = state.profile?.articles?.size ?: 0
                val profileCount = viewModel.profiles?.collectAsState()?.value?.size ?: 0

                SearchScreen(
                    pubkey,
                    searchQuery,
                    { searchQuery = it },
                    state.searchResults,
                    state.isSearching,
                    state.searchedRelayHistory,
                    supportsNip50,
                    isBrainstormSearch,
                    searchOptions,
                    { searchOptions = it },
                    userPubkey,
                    isAuthenticated,
                    state.searchObserverFallback,
                    { navigateBack() },
                    { query, kinds, useRelayHistory ->
                        recentSearchManager.addSearch(pubkey, query)
                        // The query is stored and the recent list reloaded before the search
                        // starts, in the same order runSearch uses.
                        recentSearches = recentSearchManager.getRecent(pubkey)
                        viewModel.search(query, kinds, searchOptions, useRelayHistory)
                    },
                    { viewModel.cancelSearch() },
                    resultFilter,
                    { resultFilter = it },
                    recentSearches,
                    { recent ->
                        recentSearchManager.removeSearch(pubkey, recent.query)
                        // After removing one entry the list is reloaded from the manager rather
                        // than edited in place.
                        recentSearches = recentSearchManager.getRecent(pubkey)
                    },
                    {
                        recentSearchManager.clearAll(pubkey)
                        // The list is reloaded after clearing, so it shows whatever the manager
                        // still holds.
                        recentSearches = recentSearchManager.getRecent(pubkey)
                    },
                    state.canLoadMoreSearch,
                    state.isLoadingMoreSearch,
                    { viewModel.loadMoreSearchResults() },
                    state.searchLoadMoreLabel,
                    searchNotesListState,
                    searchTopicsListState,
                    searchPublicationsListState,
                    searchProfilesListState,
                    { note -> navigateTo(DashboardScreen.NoteDetail(note)) },
                    { thread -> navigateTo(DashboardScreen.ThreadDetail(thread)) },
                    { article -> navigateTo(DashboardScreen.ArticleDetail(article)) },
                    { book -> navigateTo(DashboardScreen.BookDetail(book)) },
                    { showUserProfile(it) },
                    { viewModel.requestProfiles(it) },
                    imageSettings,
                    selectedSearchKinds,
                    { selectedSearchKinds = it },
                    noteCount,
                    bookCount,
                    articleCount,
                    profileCount,
                    { viewModel.loadOlderNotesByTime(it) },
                    { eventId, reason -> viewModel.getManagementController(pubkey)?.banEvent(eventId, reason) },
                    state.isLoadingOlderNotes,
                    canBanEvents,
                    sweepStatus,
                    { kind -> viewModel.searchWithFilter(kind, resultFilter, searchQuery) },
                    { reason -> viewModel.startSearchSweep(resultFilter, searchQuery, reason ?: "") },
                    { viewModel.cancelSearchSweep() },
                    { viewModel.clearSearch() },
                    Modifier.fillMaxSize(),
                    onContinueSweep = { reason -> viewModel.continueSearchSweep(reason) },
                    onDismissSweep = { viewModel.dismissSearchSweep() }
                )
            }
            is DashboardScreen.PublicationsStream -> {
                // Authors' profiles that arrive after the articles name them as they come.
                val authorLookup = liveProfileLookup(viewModel)
                // Only articles without an author profile are filled from the lookup; copy leaves
                // the articles in the ui state untouched.
                val articles = (state.profile?.articles ?: emptyList()).map { it.copy(authorProfile = it.authorProfile ?: authorLookup(it.pubkey)) }
                val books = state.profile?.books ?: emptyList()
                val unreadArticlesCount = state.profile?.unreadArticlesCount ?: 0
                val unreadBooksCount = state.profile?.unreadBooksCount ?: 0
                val imageSettings = viewModel.imageSettings.collectAsState().value

                PublicationsStreamScreen(
                    pubkey,
                    articles,
                    books,
                    unreadArticlesCount,
                    unreadBooksCount,
                    state.isLoadingOlderNotes,
                    { viewModel.loadOlderArticlesByTime(it) },
                    imageSettings,
                    publicationsListState,
                    publicationsTab,
                    { publicationsTab = it },
                    { navigateBack() },
                    { article -> navigateTo(DashboardScreen.ArticleDetail(article)) },
                    { book -> navigateTo(DashboardScreen.BookDetail(book)) },
                    { viewModel.markArticleAsRead(it) },
                    { viewModel.markBookAsRead(it) },
                    {
                        // Search from publications also starts with no kinds selected.
                        selectedSearchKinds = emptySet()
                        navigateTo(DashboardScreen.Search)
                    },
                    { showUserProfile(it) },
                    { viewModel.requestProfiles(it) },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.MediaStream -> {
                val media = state.profile?.media ?: emptyList()
                val unreadMediaCount = state.profile?.unreadMediaCount ?: 0
                val imageSettings = viewModel.imageSettings.collectAsState().value

                // Whenever the unread count changes, the first item of the list is passed to
                // markMediaAsRead; an empty list marks nothing.
                LaunchedEffect(unreadMediaCount) { media.firstOrNull()?.let { viewModel.markMediaAsRead(it) } }
                MediaStreamScreen(
                    media = media,
                    selectedTab = mediaViewMode,
                    onTabSelected = { mediaViewMode = it },
                    listState = mediaListState,
                    gridState = mediaGridState,
                    settings = imageSettings,
                    profileLookup = { viewModel.getUserProfile(it) },
                    onBack = { navigateBack() },
                    onItemClick = { post -> navigateTo(DashboardScreen.MediaPostDetail(post)) },
                    onCompose = { navigateTo(DashboardScreen.MediaCompose) },
                    currentVideoIndex = mediaGridColumns,
                    onSelectVideo = { mediaGridColumns = it },
                    onTimeIncrement = { viewModel.loadOlderMediaByTime(it) },
                    isLoading = state.isLoadingOlderNotes,
                    onProfileClick = { showUserProfile(it) },
                    onRequestProfiles = { viewModel.requestProfiles(it) },
                    modifier = Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.MediaCompose -> {
                // Both the finish and cancel callbacks simply go back.
                MediaComposeScreen(
                    pubkey,
                    viewModel.relayInfoService,
                    { navigateBack() },
                    { navigateBack() },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.ChatsList -> {
                val createGroupState by viewModel.createGroupState.collectAsState()
                var showCreateGroupDialog by remember { mutableStateOf(false) }
                // Groups are counted as supported when the relay lists NIP 29 or has already
                // returned groups. Example: a relay without 29 in its list but with one loaded
                // group still counts.
                val supportsGroups = state.profile?.info?.supported_nips?.contains(29) == true ||
                    state.profile?.groups?.isNotEmpty() == true
                var groupUnreadCounts by remember { mutableStateOf(emptyMap<String, Int>()) }

                LaunchedEffect(state.profile?.groups) {
                    // The store is created inside the effect, and counts are recomputed each time
                    // the group list changes.
                    val chatStore = FavoriteChatStore(context)
                    groupUnreadCounts = state.profile?.groups.orEmpty().associate { group ->
                        group.groupId to chatStore.getUnreadCount(pubkey, group.groupId, group.lastMessageAt)
                    }
                }

                val groups = state.profile?.groups ?: emptyList()

                GroupsScreen(
                    groups,
                    { navigateBack() },
                    { group ->
                        FavoriteChatStore(context).markRead(pubkey, group.groupId)
                        // The opened group is dropped from the local counts at once instead of
                        // waiting for the next recount.
                        groupUnreadCounts = groupUnreadCounts - group.groupId
                        onFavoriteChatsChanged(pubkey)
                        // The caller is told about the change to favorites and about the opened
                        // group before the chat screen is pushed.
                        onGroupOpened(group.groupId)
                        navigateTo(DashboardScreen.GroupChat(group))
                    },
                    if (supportsGroups && amberSignerManager != null) {
                        { showCreateGroupDialog = true }
                    } else {
                        // Creating a group is offered only when groups are supported and a signer
                        // exists.
                        null
                    },
                    groupUnreadCounts,
                    groupsListState,
                    Modifier.fillMaxSize()
                )

                LaunchedEffect(createGroupState.createdGroupId, state.profile?.groups) {
                    // Waits until both a created id and a matching loaded group exist; each change
                    // to either key runs the check again. Example: the id arrives first, and the
                    // chat opens once the refreshed group list contains it.
                    val createdGroupId = createGroupState.createdGroupId ?: return@LaunchedEffect
                    val createdGroup = state.profile?.groups?.firstOrNull { it.groupId == createdGroupId }
                        ?: return@LaunchedEffect
                    // The dialog closes and the create state is cleared before navigating, so
                    // returning to the list does not reopen the new group.
                    showCreateGroupDialog = false
                    viewModel.clearCreateGroupState()
                    navigateTo(DashboardScreen.GroupChat(createdGroup))
                }

                if (showCreateGroupDialog) {
                    CreateGroupDialog(
                        createGroupState.isCreating,
                        createGroupState.errorMessage,
                        { name, about, picture, isPrivate, isClosed ->
                            viewModel.createGroup(name, about, picture, isPrivate, isClosed)
                        },
                        {
                            viewModel.clearCreateGroupState()
                            showCreateGroupDialog = false
                        }
                    )
                }
            }
            is DashboardScreen.GroupChat -> {
                val groupChatState by viewModel.groupChatState.collectAsState()
                // The latest loaded copy of the group is preferred, falling back to the one the
                // screen was opened with.
                val group = state.profile?.groups?.firstOrNull { it.groupId == screen.group.groupId }
                    ?: screen.group

                var showJoinDialog by remember(screen.group.groupId) {
                    // The join dialog opens by itself only when the screen asked for it and the
                    // user is not yet a member; the value resets when the group id changes.
                    mutableStateOf(screen.autoJoin && screen.group.membership != GroupMembership.MEMBER)
                }
                DisposableEffect(screen.group.groupId) {
                    // Opening and closing the chat follow this group id, so moving to another
                    // group closes the old chat first.
                    viewModel.openGroupChat(screen.group)
                    onDispose { viewModel.closeGroupChat() }
                }
                LaunchedEffect(groupChatState.joinState) {
                    if (groupChatState.joinState == GroupJoinState.JOINED) {
                        // A finished join closes the dialog.
                        showJoinDialog = false
                    }
                }
                LaunchedEffect(group.membership) {
                    // Membership reported by the loaded group also closes the dialog, even without
                    // a join from this screen.
                    if (group.membership == GroupMembership.MEMBER) {
                        showJoinDialog = false
                    }
                }
                val isMember = group.membership == GroupMembership.MEMBER
                // Posting needs a signer, plus membership or a group that is not restricted.
                // Example: a non-member with a signer can post in an unrestricted group but not in
                // a restricted one.
                val canPost = amberSignerManager != null && (isMember || !group.isRestricted)
                var showGroupInfo by remember(screen.group.groupId) { mutableStateOf(false) }
                var showEditGroup by remember(screen.group.groupId) { mutableStateOf(false) }
                val moderationState by viewModel.moderationState.collectAsState()
                val favoriteChatStore = remember { FavoriteChatStore(context) }
                var isFavorite by remember(screen.group.groupId) {
                    // Read from the store once per group id; the toggle below keeps it current
                    // afterwards.
                    mutableStateOf(favoriteChatStore.isFavorite(pubkey, group.groupId))
                }

                // Keep the stored favorite entry in sync with the group's current name and picture
                LaunchedEffect(group.name, group.picture) {
                    // Only groups already in favorites are updated, so a rename refreshes the
                    // saved name and picture without adding the group.
                    if (favoriteChatStore.isFavorite(pubkey, group.groupId)) {
                        favoriteChatStore.updateFavorite(context, pubkey, group)
                        onFavoriteChatsChanged(pubkey)
                    }
                }

                val imageSettings = viewModel.imageSettings.collectAsState().value

                // The chat state is copied with the current group so the screen shows the latest
                // metadata.
                GroupChatScreen(
                    groupChatState.copy(group = group),
                    { viewModel.sendGroupMessage(it, null, emptyList()) },
                    { viewModel.reactToGroupMessage(it) },
                    { viewModel.deleteGroupMessage(group.groupId, it.id) },
                    { showUserProfile(it) },
                    imageSettings,
                    { navigateBack() },
                    { viewModel.requestProfiles(it) },
                    { content, replyTo -> viewModel.sendGroupReply(content, replyTo) },
                    { showJoinDialog = true },
                    { viewModel.loadOlderGroupMessages(TimeIncrement.entries.last()) },
                    { showGroupInfo = true },
                    { messageId -> viewModel.reportGroupMessage(group, messageId) },
                    isFavorite,
                    { isFavorite = favoriteChatStore.toggleFavorite(pubkey, group) },
                    canPost,
                    viewModel.relayInfoService,
                    { _, mentions, _ -> viewModel.refreshBroadcastPreview(pubkey, mentions, false) },
                    Modifier.fillMaxSize(),
                    onLeave = {
                        // Leaving also closes the chat screen.
                        viewModel.leaveGroup()
                        navigateBack()
                    },
                    profileFor = liveProfileLookup(viewModel)
                )

                if (showGroupInfo) {
                    GroupInfoSheet(
                        group = group,
                        moderation = moderationState,
                        profileFor = { viewModel.getUserProfile(it) },
                        roleOptions = viewModel.groupSupportedRoles(group.groupId),
                        joinRequests = groupChatState.pendingJoinRequests,
                        onApproveJoinRequest = { viewModel.approveJoinRequest(it) },
                        onRejectJoinRequest = { viewModel.denyJoinRequest(it) },
                        onEdit = { showEditGroup = true },
                        onAddUserSubmit = { memberPubkey, roles -> viewModel.putGroupUser(group.groupId, memberPubkey, roles) },
                        onRemoveUser = { member -> viewModel.removeGroupUser(group.groupId, member) },
                        onCreateInvite = { viewModel.createGroupInvite(group.groupId) },
                        onDelete = {
                            viewModel.deleteGroup(group.groupId) {
                                // Once the deletion completes the sheet closes and the chat is
                                // left.
                                showGroupInfo = false
                                navigateBack()
                            }
                        },
                        onDismiss = {
                            showGroupInfo = false
                            viewModel.clearModerationState()
                        }
                    )
                }

                // Editing reuses the create dialog with its own title and button text and the
                // group's current values filled in; null text fields become empty strings.
                if (showEditGroup) {
                    CreateGroupDialog(
                        moderationState.isSubmitting,
                        moderationState.errorMessage,
                        { name, about, picture, isPrivate, isClosed ->
                            viewModel.editGroupMetadata(group.groupId, name, about, picture, isPrivate, isClosed)
                            // The edit dialog closes right after submitting, without waiting for
                            // the moderation result.
                            showEditGroup = false
                        },
                        { showEditGroup = false },
                        "Edit group info",
                        "Save",
                        group.name ?: "",
                        group.about ?: "",
                        group.picture ?: "",
                        group.isPrivate,
                        group.isClosed
                    )
                }

                if (showJoinDialog) {
                    // The spinner follows SUBMITTING, and the error text is shown only in the
                    // ERROR state.
                    GroupJoinDialog(
                        group,
                        groupChatState.joinState == GroupJoinState.SUBMITTING,
                        groupChatState.errorMessage.takeIf { groupChatState.joinState == GroupJoinState.ERROR },
                        screen.prefillCode,
                        { message, inviteCode -> viewModel.joinGroup(message, inviteCode) },
                        { showJoinDialog = false }
                    )
                }
            }
            is DashboardScreen.MediaPostDetail -> {
                val imageSettings = viewModel.imageSettings.collectAsState().value

                // Media, article and book detail each build an admin controller from this relay's
                // current administrative mode.
                val adminController = rememberRelayAdminController(
                    pubkey,
                    amberSignerManager,
                    amberSigningHelper,
                    viewModel.relayInfoService.getRelaySettings(pubkey).administrativeMode
                )

                MediaPostDetailScreen(
                    screen.media,
                    imageSettings,
                    { viewModel.requestProfiles(it) },
                    { navigateBack() },
                    { showUserProfile(it) },
                    pubkey,
                    viewModel.relayInfoService,
                    adminController,
                    { userPubkeyToResolve -> userRelayLists?.get(userPubkeyToResolve) },
                    { hashtag -> startSearch("#$hashtag") },
                    { query -> startSearch(query) },
                    Modifier.fillMaxSize(),
                    profileLookup = liveProfileLookup(viewModel)
                )
            }
            is DashboardScreen.ArticleDetail -> {
                val article = screen.article
                // The State is passed on so filling quoted notes can read the latest ui state when
                // it runs.
                val articleUiState = viewModel.uiState.collectAsState()
                val imageSettings = viewModel.imageSettings.collectAsState().value

                val adminController = rememberRelayAdminController(
                    pubkey,
                    amberSignerManager,
                    amberSigningHelper,
                    viewModel.relayInfoService.getRelaySettings(pubkey).administrativeMode
                )

                ArticleDetailScreen(
                    article,
                    { viewModel.requestProfiles(it) },
                    imageSettings,
                    { navigateBack() },
                    { showUserProfile(it) },
                    { viewModel.markArticleAsRead(it) },
                    { loadArticleZaps(viewModel, pubkey, article) },
                    { loadArticleComments(viewModel, pubkey, article) },
                    { articleToZap = article },
                    if (amberSignerManager != null) {
                        { reason -> viewModel.deleteArticle(pubkey, article, reason, amberSignerManager) }
                    } else {
                        null
                    },
                    { noteId ->
                        knownNotes[noteId]
                            ?: cachedNotes[noteId]
                            ?: state.profile?.notes?.firstOrNull { it.id == noteId }
                    },
                    { ids -> fillMissingQuotedNotes(ids, viewModel, article, knownNotes, articleUiState) },
                    { note ->
                        knownNotes[note.id] = note
                        // The note is cached before it opens, so its detail screen and later
                        // lookups can find it.
                        navigateTo(DashboardScreen.NoteDetail(note))
                    },
                    pubkey,
                    adminController,
                    { userPubkeyToResolve -> userRelayLists?.get(userPubkeyToResolve) },
                    { hashtag -> startSearch("#$hashtag") },
                    { query -> startSearch(query) },
                    Modifier.fillMaxSize(),
                    profileLookup = liveProfileLookup(viewModel)
                )
            }
            is DashboardScreen.BookDetail -> {
                // Chapters and their loading flag are tied to the book id, so opening another book
                // starts empty.
                var bookChapters by remember(screen.book.id) { mutableStateOf<List<Chapter>>(emptyList()) }
                var chaptersLoading by remember(screen.book.id) { mutableStateOf(false) }
                val imageSettings = viewModel.imageSettings.collectAsState().value

                val adminController = rememberRelayAdminController(
                    pubkey,
                    amberSignerManager,
                    amberSigningHelper,
                    viewModel.relayInfoService.getRelaySettings(pubkey).administrativeMode
                )

                BookDetailScreen(
                    screen.book,
                    bookChapters,
                    chaptersLoading,
                    { viewModel.requestProfiles(it) },
                    imageSettings,
                    { navigateBack() },
                    {
                        chaptersLoading = true
                        coroutineScope.launch {
                            // A failed fetch is caught by runCatching and shows no chapters
                            // instead of throwing; the loading flag is cleared in both cases.
                            bookChapters = runCatching { viewModel.relayInfoService.fetchBookChapters(pubkey, screen.book) }.getOrDefault(emptyList())
                            chaptersLoading = false
                        }
                    },
                    { showUserProfile(it) },
                    { viewModel.markBookAsRead(it) },
                    pubkey,
                    adminController,
                    { userPubkeyToResolve -> userRelayLists?.get(userPubkeyToResolve) },
                    { hashtag -> startSearch("#$hashtag") },
                    { query -> startSearch(query) },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.RelayManagement -> {
                val settingsTrigger by viewModel.relayInfoService.settingsUpdateTrigger.collectAsState()
                // derivedStateOf is recreated whenever the trigger emits because of the remember
                // key, which is what makes settings be read again after each change.
                val relaySettings by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.getRelaySettings(pubkey) }
                }

                RelayManagementScreens(
                    pubkey,
                    screen.section,
                    viewModel,
                    relaySettings,
                    managementTab,
                    { managementTab = it },
                    managementFilter,
                    { managementFilter = it },
                    { section -> navigateTo(DashboardScreen.RelayManagement(section)) },
                    { selectedProfilePubkey = it },
                    { navigateBack() },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.Settings -> {
                val settingsTrigger by viewModel.relayInfoService.settingsUpdateTrigger.collectAsState()
                val relaySettings by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.getRelaySettings(pubkey) }
                }
                // The State object is kept as well as its value so cache relay discovery can read
                // it.
                val cacheRelaysState = remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.cacheRelays }
                }
                val cacheRelays by cacheRelaysState
                val profileRelays by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.getProfileRelays() }
                }
                val preferNip22Replies by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.preferNip22Replies }
                }
                // Reset from the service each time settings change, and also updated locally when
                // the toggle is used.
                var publishGroupList by remember(settingsTrigger) {
                    mutableStateOf(viewModel.relayInfoService.publishGroupList)
                }
                val blossomServers by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.getBlossomServers() }
                }
                val settingsContext = LocalContext.current
                val service = viewModel.relayInfoService

                RelaySettingsScreen(
                    relayUrl = pubkey,
                    relaySettings = relaySettings,
                    onBack = { navigateBack() },
                    onAdministrativeModeChange = { service.setAdministrativeMode(pubkey, it) },
                    onShowImagesChange = { service.setImageSettings(pubkey, it) },
                    onWifiOnlyChange = { service.setImageWifiOnly(pubkey, it) },
                    onAutoplayChange = { service.setVideoAutoplay(pubkey, it) },
                    onCheckCapability = {
                        amberSignerManager?.let { signer ->
                            coroutineScope.launch { checkRelayManagementCapability(viewModel, pubkey, signer, amberSigningHelper) }
                        }
                    },
                    viewModel = viewModel,
                    modifier = Modifier.fillMaxSize(),
                    amberSignerManager = amberSignerManager,
                    onRelayChange = onRelayChange,
                    cacheRelays = cacheRelays,
                    onAddCacheRelay = { service.addCacheRelay(it) },
                    onRemoveCacheRelay = { service.removeCacheRelay(it) },
                    onDiscoverCacheRelays = { discoverCacheRelays(pubkey, cacheRelaysState) },
                    preferNip22Replies = preferNip22Replies,
                    onPreferNip22RepliesChange = { service.setPreferNip22Replies(it) },
                    publishGroupList = publishGroupList,
                    onPublishGroupListChange = { enabled ->
                        service.setPublishGroupList(enabled)
                        publishGroupList = enabled
                    },
                    profileRelays = profileRelays,
                    onAddProfileRelay = { service.addProfileRelay(it) },
                    onRemoveProfileRelay = { service.removeProfileRelay(it) },
                    onResetProfileRelays = { service.resetProfileRelaysToDefault() },
                    onDiscoverProfileRelays = { RelayDirectoryLoader(pubkey, viewModel).load() },
                    blossomServers = blossomServers,
                    onAddBlossomServer = { service.addBlossomServer(it) },
                    onRemoveBlossomServer = { service.removeBlossomServer(it) },
                    onMoveBlossomServer = { server, up -> service.moveBlossomServer(server, up) },
                    onPublishBlossomServers = {
                        coroutineScope.launch {
                            // With no user relays the list is published to this relay only.
                            val writeRelays = userRelays.ifEmpty { listOf(pubkey) }
                            service.publishBlossomServerList(blossomServers, writeRelays,
                                { Toast.makeText(settingsContext, it, Toast.LENGTH_SHORT).show() },
                                { Toast.makeText(settingsContext, it, Toast.LENGTH_SHORT).show() })
                        }
                    },
                    onSyncBlossomServers = {
                        coroutineScope.launch {
                            // Without a signed-in user nothing is fetched.
                            val owner = userPubkey ?: return@launch
                            // User relays and profile relays are merged without duplicates.
                            // Example: [a, b] plus [b, c] gives [a, b, c].
                            val servers = service.fetchBlossomServerList(owner, (userRelays + service.getProfileRelays()).distinct())
                            SyncBlossomServersAction(servers, viewModel, settingsContext).run()
                        }
                    },
                    onOpenMyLists = { navigateTo(DashboardScreen.MyLists) },
                    onStartTour = onStartTour,
                    tourAnchors = tourAnchors,
                    isTourActive = isTourActive,
                    nwcService = nwcService
                )
            }
            is DashboardScreen.MyLists -> {
                MyListsScreen(
                    pubkey,
                    nip51ListsService,
                    viewModel.profileService,
                    { navigateBack() },
                    Modifier.fillMaxSize()
                )
            }
        }

        // Full screen loading overlay - shows on initial load until ALL content loads
        if (state.showInitialLoading) {
            // Drawn last inside the Box, so it covers whichever screen is shown until the initial
            // load ends.
            InitialLoadingScreen(
                pubkey,
                state.notesLoadingStatus,
                state.topicsLoadingStatus,
                state.repliesLoadingStatus,
                Modifier.fillMaxSize()
            )
        }
    }

    if (selectedProfilePubkey != null) {
        UserProfileDialog(
            profile = selectedUserProfile,
            onDismiss = { selectedProfilePubkey = null; viewModel.clearBanUserResult() },
            onViewNotes = { viewUserNotes(selectedProfilePubkey); selectedProfilePubkey = null },
            onZap = { noteToZap = RelayNote(id = "", pubkey = selectedUserProfile?.pubkey ?: "") },
            nip51ListsService = nip51ListsService,
            relayUrl = pubkey,
            profileService = viewModel.profileService,
            trustedAssertionsService = trustedAssertionsService,
            currentUserPubkey = userPubkey,
            onBanUser = banUserAction(viewModel, pubkey, selectedProfilePubkey),
            banResult = viewModel.banUserResult.collectAsState().value
        )
    }

    // Zap dialog
    val zapNote = noteToZap
    if (zapNote != null) {
        // A zap is private when it has a private_zap tag whose value is the string true.
        val isPrivateZap = zapNote.tags.any { tag ->
            tag.size >= 2 && tag[0] == "private_zap" && tag[1] == "true"
        }
        val revealedZap = revealedPrivateZaps[zapNote.id]
        // A revealed private zap sends the zap back to its hidden sender; otherwise it goes to the
        // note's author. Example: a private zap whose sender was revealed pays the sender, while
        // an unrevealed one falls back to the note's pubkey.
        val recipientPubkey = if (isPrivateZap && revealedZap != null) revealedZap.senderPubkey else zapNote.pubkey
        val recipientProfile = viewModel.getUserProfile(recipientPubkey)
        val lightningAddress = recipientProfile?.lightningAddress

        val recipientInboxRelays = remember(recipientPubkey, userRelayLists) {
            // At most 5 inbox relays are used; the list and the log run again only when the
            // recipient or the relay lists change.
            val inboxRelays = userRelayLists?.get(recipientPubkey)?.inboxRelays?.take(5) ?: emptyList()
            Log.d(
                "RelayProfileDashboard",
                "\u26a1 Recipient inbox relays for " + recipientPubkey.take(16) + ": " + inboxRelays
            )
            inboxRelays
        }

        // Combine sender's relays with recipient's read relays
        val allRelays = combineAndDeduplicateRelays(listOf(pubkey), userRelays, recipientInboxRelays)
        val isZapReceipt = zapNote.kind == 9735

        // The zap dialog needs both a lightning address and a zap service; any other case shows
        // the warning.
        if (lightningAddress != null && zapService != null) {
            ZapDialog(
                recipientPubkey,
                lightningAddress,
                recipientProfile!!.displayNameOrName,
                zapNote.id.ifEmpty { null },
                zapRelays = allRelays,
                relayUrl = pubkey,
                senderRelays = userRelays,
                recipientRelays = recipientInboxRelays,
                zapService = zapService,
                nwcService = nwcService,
                walletService = walletService,
                onDismiss = { noteToZap = null },
                onZapSent = { amount ->
                    if (!isZapReceipt) {
                        // Zapping a zap receipt does not update the recipient's zap totals.
                        viewModel.onZapSent(recipientPubkey, amount)
                    }
                    noteToZap = null
                }
            )
        } else {
            AlertDialog(
                onDismissRequest = { noteToZap = null },
                confirmButton = {
                    TextButton(onClick = { noteToZap = null }) { Text("OK") }
                },
                icon = { Icon(Icons.Default.Warning, contentDescription = null) },
                title = { Text(if (isZapReceipt) "Cannot zap a zap receipt" else "Cannot zap") },
                text = {
                    Text(
                        when {
                            // The reason is chosen in order: service, hidden private sender,
                            // missing profile, missing lightning address.
                            zapService == null -> "No wallet is set up for zaps."
                            isPrivateZap && revealedZap == null -> "The sender of this private zap is hidden."
                            recipientProfile == null -> "The recipient's profile has not loaded yet."
                            else -> "This user has no lightning address."
                        }
                    )
                }
            )
        }
    }

    // Article zap dialog
    val zapArticle = articleToZap
    if (zapArticle != null) {
        val authorPubkey = zapArticle.pubkey
        val authorProfile = viewModel.getUserProfile(authorPubkey)
        val lightningAddress = authorProfile?.lightningAddress

        val authorInboxRelays = remember(authorPubkey, userRelayLists) {
            // The same limit of 5 inbox relays applies to the article's author.
            userRelayLists?.get(authorPubkey)?.inboxRelays?.take(5) ?: emptyList()
        }
        val allRelays = combineAndDeduplicateRelays(listOf(pubkey), userRelays, authorInboxRelays)

        if (lightningAddress != null && zapService != null) {
            // There is no event id for an article zap; the number and addressable id after it go
            // to the dialog as they are.
            ZapDialog(
                authorPubkey,
                lightningAddress,
                authorProfile!!.displayNameOrName,
                null,
                30023,
                zapArticle.addressableId,
                zapRelays = allRelays,
                relayUrl = pubkey,
                senderRelays = userRelays,
                recipientRelays = authorInboxRelays,
                zapService = zapService,
                nwcService = nwcService,
                walletService = walletService,
                onDismiss = { articleToZap = null },
                onZapSent = { amount ->
                    viewModel.onArticleZapSent(zapArticle, authorPubkey, amount)
                    articleToZap = null
                }
            )
        } else {
            AlertDialog(
                onDismissRequest = { articleToZap = null },
                confirmButton = {
                    TextButton(onClick = { articleToZap = null }) { Text("OK") }
                },
                icon = { Icon(Icons.Default.Warning, contentDescription = null) },
                title = { Text("Cannot zap") },
                text = {
                    Text(
                        when {
                            zapService == null -> "No wallet is set up for zaps."
                            authorProfile == null -> "The author's profile has not loaded yet."
                            else -> "The author of \"${zapArticle.title}\" has no lightning address."
                        }
                    )
                }
            )
        }
    }

    // Zap reply dialog
    val zapTarget = zapReplyTarget
    if (zapTarget != null) {
        // Destructured in the order the Triple was built: recipient pubkey, event id, note.
        val (recipientPubkey, replyEventId, _) = zapTarget
        val recipientProfile = viewModel.getUserProfile(recipientPubkey)
        val lightningAddress = recipientProfile?.lightningAddress

        val recipientInboxRelays = remember(recipientPubkey, userRelayLists) {
            val inboxRelays = userRelayLists?.get(recipientPubkey)?.inboxRelays?.take(5) ?: emptyList()
            Log.d(
                "RelayProfileDashboard",
                "\u26a1\ud83d\udcac Zap reply recipient inbox relays for " + recipientPubkey.take(16) + ": " +
                    inboxRelays
            )
            inboxRelays
        }
        val allRelays = combineAndDeduplicateRelays(listOf(pubkey), userRelays, recipientInboxRelays)

        if (lightningAddress != null && zapService != null) {
            ZapDialog(
                recipientPubkey,
                lightningAddress,
                recipientProfile!!.displayNameOrName,
                null,
                replyEventId = replyEventId,
                zapRelays = allRelays,
                relayUrl = pubkey,
                senderRelays = userRelays,
                recipientRelays = recipientInboxRelays,
                zapService = zapService,
                nwcService = nwcService,
                walletService = walletService,
                onDismiss = { zapReplyTarget = null },
                onZapSent = { amount ->
                    viewModel.onZapSent(recipientPubkey, amount)
                    zapReplyTarget = null
                }
            )
        } else {
            AlertDialog(
                onDismissRequest = { zapReplyTarget = null },
                confirmButton = {
                    TextButton(onClick = { zapReplyTarget = null }) { Text("OK") }
                },
                icon = { Icon(Icons.Default.Warning, contentDescription = null) },
                title = { Text("Cannot zap") },
                text = {
                    Text(
                        when {
                            zapService == null -> "No wallet is set up for zaps."
                            recipientProfile == null -> "The recipient's profile has not loaded yet."
                            else -> "This user has no lightning address."
                        }
                    )
                }
            )
        }
    }
}

private fun openNotesStream(
    scope: CoroutineScope,
    scrollState: LazyListState,
    backStack: SnapshotStateList<DashboardScreen>,
    screenState: MutableState<DashboardScreen>
) {
    // This helper animates the scroll, unlike the dashboard's stream entries, which jump to the
    // top.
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
    // This entry selects notes only, while the dashboard opens Search with no kinds.
    searchKindsState.value = setOf(SearchKind.NOTES)
    navigateTo(backStack, screenState, DashboardScreen.Search)
}

private fun resetThreadReplyState(
    model: RelayProfileViewModel,
    threadOpenState: MutableState<Boolean>,
    replyTargetState: MutableState<Kind11Note?>,
    broadcastTargetState: MutableState<String?>
) {
    // The local dialog state is reset before the view model's reply and broadcast states are
    // cleared.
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
    replyTargetState: MutableState<Kind1111Reply?>,
    authorPubkey: String,
    relays: List<String>,
    broadcast: Boolean
) {
    if (manager != null) {
        Log.d("ThreadReply", "🚀 Sending reply via ViewModel (broadcast=$broadcast)...")
        // Needs a thread in the state: a null value throws a NullPointerException at the !! before
        // anything is sent.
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
        // Without a signer the failure is only logged and nothing is sent.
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
    model.clearDetailedThreadBroadcastStatus()
    model.clearThreadReplyState()
    model.clearBroadcastStatus()
    threadOpenState.value = false
    replyTargetState.value = null
    broadcastTargetState.value = null
    // The reload counter goes up by one after everything is cleared, so effects keyed on it reload
    // the thread.
    reloadCountState.value = reloadCountState.value + 1
}

/**
 * Same as the other overload but for a Reply screen; the factory's create builds a new instance
 * each time and creationExtras is not read.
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
    attachments: List<MediaAttachment>
) {
    // The relays argument is passed in the mentions position of replyToNote, and broadcast in the
    // NIP-22 flag's position.
    model.replyToNote(reply.targetNote, content, relays, broadcast, attachments)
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
    // Only leaves when the Reply screen is still current, so a dismissal arriving after the user
    // already navigated away pops nothing.
    if (getCurrentScreen(screenState) is DashboardScreen.Reply) {
        model.clearDetailedBroadcastStatus()
        model.clearReplyState()
        model.clearBroadcastStatus()
        goBack(backStack, screenState)
    } else {
        Log.d(
            "RelayProfileDashboard",
            "🎉 Reply overlay dismiss ignored (already navigated away): current=${getCurrentScreen(screenState)}"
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
    attachments: List<MediaAttachment>
) {
    // Without a signer nothing is published.
    if (manager != null) {
        model.composeNote(authorPubkey, content, relays, broadcast, manager, attachments)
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
    // Clears the three compose and broadcast states before leaving, so reopening the composer
    // starts empty.
    model.clearDetailedNoteBroadcastStatus()
    model.clearComposeNoteState()
    model.clearBroadcastStatus()
    goBack(backStack, screenState)
}

private fun selectNote(state: MutableState<RelayNote?>, note: RelayNote) {
    state.value = note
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
    queryState: MutableState<List<RecentSearch>>,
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
    // Stored as (title, purpose, note), the same Triple shape as the zap reply state.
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
    recentState: MutableState<List<RecentSearch>>,
    query: String
) {
    manager.removeSearch(signer, query)
    // Reloaded from the manager after removal, like the dashboard's own handler.
    recentState.value = manager.getRecent(signer)
}

private fun clearRecentSearches(
    manager: RecentSearchManager,
    signer: String,
    recentState: MutableState<List<RecentSearch>>
) {
    manager.clearAll(signer)
    // Clearing sets an empty list directly instead of reloading from the manager.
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
    // The selection is written before the request so the profile dialog can open at once.
    setSelectedPubkey(pubkeyState, pubkey)
    model.requestProfiles(listOf(pubkey))
}

private fun userProfileForSearch(model: RelayProfileViewModel, pubkey: String) = model.getUserProfile(pubkey)

private fun selectSearchKinds(state: MutableState<Set<SearchKind>>, kinds: Set<SearchKind>) {
    state.value = kinds
}

private fun loadOlderForKinds(model: RelayProfileViewModel, kinds: Set<SearchKind>) {
    // Only notes and publications are handled; other kinds add no calls. Example: {NOTES,
    // PUBLICATIONS} makes three calls, and publications always go back one year.
    if (kinds.contains(SearchKind.NOTES)) {
        model.loadOlderNotes()
    }
    if (kinds.contains(SearchKind.PUBLICATIONS)) {
        model.loadOlderBooks()
        model.loadOlderArticlesByTime(TimeIncrement.ONE_YEAR)
    }
}

private fun loadOlderByTime(
    model: RelayProfileViewModel,
    timeIncrement: TimeIncrement,
    kinds: Set<SearchKind>
) {
    // Same mapping as above with the caller's increment used for every call.
    if (kinds.contains(SearchKind.NOTES)) {
        model.loadOlderNotesByTime(timeIncrement)
    }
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
    model.startSearchSweep(
        resultFilterState.value,
        queryState.value,
        sweepStartDate ?: "user"
    )
}

private fun continueSearchSweepFromUi(model: RelayProfileViewModel) {
    // Continues with a null reason.
    model.continueSearchSweep(null)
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
    // Opening search from publications selects only the publications kind.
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

private fun setPageIndexFromUi(state: MutableState<Int>, index: Int) {
    state.value = index
}

/**
 * Public, unlike the other state readers in this file.
 */
fun getPageIndex(state: MutableState<Int>): Int = state.value

private fun RelayProfileViewModel.userProfileForMedia(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun MutableState<Int>.updatePageIndex(index: Int) { value = index }

private fun backFromMedia(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun openMediaPost(
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    post: MediaPost,
) = navigateTo(stack, current, DashboardScreen.MediaPostDetail(post))

private fun composeMedia(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    navigateTo(stack, current, DashboardScreen.MediaCompose)

private fun MutableState<Int>.setMediaPage(page: Int) { value = page }

private fun RelayProfileViewModel.loadOlderMediaByTimeAction(increment: TimeIncrement) =
    loadOlderMediaByTime(increment)

/**
 * The query state is set to the pubkey before its profile is requested; the group, note and relay
 * variants below do the same.
 */
private fun RelayProfileViewModel.requestSingleProfileMedia(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun RelayProfileViewModel.requestProfileListMedia(pubkeys: List<String>) =
    requestProfiles(pubkeys)

private fun backFromProfile(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun backFromRelay(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun State<CreateGroupUiState>.createGroupStateOf(): CreateGroupUiState = value

private fun MutableState<Boolean>.readCreateGroupFlag(): Boolean = value

private fun MutableState<Boolean>.writeCreateGroupFlag(show: Boolean) { value = show }

private fun MutableState<Map<String, GroupHome>>.groupHomesOf(): Map<String, GroupHome> = value

private fun MutableState<Map<String, GroupHome>>.setGroupHomes(homes: Map<String, GroupHome>) { value = homes }

private fun backFromGroupChat(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

/** Switches to the group's home relay when it differs from the current one; otherwise opens the group chat here. */
private fun MutableState<DashboardScreen>.openGroupOrNavigate(
    normalizeRelayUrl: (String) -> String,
    context: Context,
    currentRelayUrl: String,
    onSwitchRelay: ((String) -> Unit)?,
    homes: MutableState<Map<String, GroupHome>>,
    stack: SnapshotStateList<DashboardScreen>,
    group: Nip29Group,
) {
    // Groups without a known home relay always open here.
    val home = homes.groupHomesOf()[group.groupId]
    // Both URLs go through the supplied normalizer, so it decides which spellings count as the
    // same relay.
    if (home != null && normalizeRelayUrl(home.relayUrl) != normalizeRelayUrl(currentRelayUrl)) {
        // The pending target keeps the group's name when it has one and the home's name otherwise,
        // so the chat can be opened after the switch.
        PendingGroupIntent.pending = PendingGroupIntent.Target(home.relayUrl, group.groupId, name = group.name ?: home.name)
        val favs = RelayFavoritesManager(context)
        favs.addFavorite(home.relayUrl)
        favs.setCurrentRelay(home.relayUrl)
        onSwitchRelay?.invoke(home.relayUrl)
    } else {
        // Uses the top-level navigateTo with this state as the current screen, so an equal screen
        // is not pushed twice.
        navigateTo(stack, this, DashboardScreen.GroupChat(group))
    }
}

private fun MutableState<Boolean>.showCreateGroupDialog() = writeCreateGroupFlag(true)

private fun RelayProfileViewModel.userProfileForThreads(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun RelayProfileViewModel.submitCreateGroup(
    name: String,
    about: String?,
    picture: String?,
    isPublic: Boolean,
    isOpen: Boolean,
) = createGroup(name, about, picture, isPublic, isOpen)

private fun RelayProfileViewModel.dismissCreateGroup(show: MutableState<Boolean>) {
    show.writeCreateGroupFlag(false); clearCreateGroupState()
}

private fun State<GroupChatUiState>.groupChatStateOf(): GroupChatUiState = value

private fun MutableState<Boolean>.readGroupChatFlag(): Boolean = value

private fun MutableState<Boolean>.writeGroupChatFlag(show: Boolean) { value = show }

private fun RelayProfileViewModel.openGroupChatEffect(
    chat: DashboardScreen.GroupChat,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // The chat opens as soon as the effect runs and closes when it is disposed.
    openGroupChat(chat.group)
    return scope.onDispose { closeGroupChat() }
}

// Scrolls the list back to the top while opening the stream.
private fun CoroutineScope.openKind11Stream(
    listState: LazyListState,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
) {
    // The scroll is launched and not awaited, so navigation happens at once.
    launch { listState.scrollToItem(0) }
    navigateTo(stack, current, DashboardScreen.Kind11Stream)
}

private fun backFromNote(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun MutableState<Boolean>.readModerationFlag(): Boolean = value

private fun MutableState<Boolean>.writeModerationFlag(show: Boolean) { value = show }

private fun MutableState<Boolean>.readEditFlag(): Boolean = value

private fun MutableState<Boolean>.writeEditFlag(show: Boolean) { value = show }

private fun State<ModerationUiState>.moderationStateOf(): ModerationUiState = value

private fun MutableState<Boolean>.readFavoriteFlag(): Boolean = value

private fun MutableState<Boolean>.writeFavoriteFlag(signedIn: Boolean) { value = signedIn }

@JvmName("userProfileForSearchOf")
private fun RelayProfileViewModel.userProfileForSearch(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun RelayProfileViewModel.searchProfilesFor(query: String) = searchProfiles(query)

private fun RelayProfileViewModel.requestProfileListSearch(pubkeys: List<String>) =
    requestProfiles(pubkeys)

private fun RelayProfileViewModel.requestSingleProfileSearch(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun backFromTopic(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun RelayProfileViewModel.loadOlderGroupMessagesAction(increment: TimeIncrement) =
    loadOlderGroupMessages(increment)

private fun RelayProfileViewModel.sendGroupText(text: String, mentions: List<GroupMention>) =
    sendGroupMessage(text, null, mentions.map { it.pubkey })

private fun RelayProfileViewModel.refreshTopicsAction() = refreshTopics()

private fun MutableState<Boolean>.showLeaveGroupDialog() = writeGroupChatFlag(true)

private fun RelayProfileViewModel.confirmLeaveGroup() = leaveGroup()

private fun MutableState<Boolean>.showModerationDialog() = writeModerationFlag(true)

private fun RelayProfileViewModel.deleteGroupMessage(group: Nip29Group, eventId: String) =
    deleteGroupMessage(group.groupId, eventId)

private fun FavoriteChatStore.toggleFavoriteChat(pubkey: String, group: Nip29Group, signedIn: MutableState<Boolean>) {
    // The flag decides the direction: true removes the group and false adds it stamped with the
    // current time in milliseconds; the flag then flips.
    if (signedIn.readFavoriteFlag()) remove(pubkey, group.groupId)
    else add(FavoriteChat(pubkey, group.groupId, group.name, group.picture, System.currentTimeMillis()))
    signedIn.writeFavoriteFlag(!signedIn.readFavoriteFlag())
}

private fun RelayProfileViewModel.sendGroupAttachment(
    content: String,
    media: MediaAttachment,
    mentions: List<GroupMention>,
) = sendGroupMessage(content, media, mentions.map { it.pubkey })

private fun RelayProfileViewModel.userProfileForGroupRequest(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun RelayProfileViewModel.approveJoinRequestAction(request: PendingJoinRequest) =
    approveJoinRequest(request)

private fun RelayProfileViewModel.denyJoinRequestAction(request: PendingJoinRequest) =
    denyJoinRequest(request)

private fun MutableState<Boolean>.showEditDialog() = writeEditFlag(true)

private fun RelayProfileViewModel.loadOlderTopicsAction() = loadOlderTopics()

private fun RelayProfileViewModel.putGroupUser(group: Nip29Group, pubkey: String, roles: List<String>) =
    putGroupUser(group.groupId, pubkey, roles)

private fun RelayProfileViewModel.removeGroupUser(group: Nip29Group, pubkey: String) =
    removeGroupUser(group.groupId, pubkey)

private fun RelayProfileViewModel.createGroupInvite(group: Nip29Group) =
    createGroupInvite(group.groupId)

private fun RelayProfileViewModel.confirmGroupDelete(
    group: Nip29Group,
    showModeration: MutableState<Boolean>,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
) = deleteGroup(group.groupId) { showModeration.finishGroupDelete(stack, current) }

private fun MutableState<Boolean>.finishGroupDelete(
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
) { writeModerationFlag(false); goBack(stack, current) }

private fun RelayProfileViewModel.dismissModeration(show: MutableState<Boolean>) {
    show.writeModerationFlag(false); clearModerationState()
}

private fun RelayProfileViewModel.saveGroupMetadata(
    group: Nip29Group,
    show: MutableState<Boolean>,
    name: String,
    about: String?,
    picture: String?,
    isPrivate: Boolean,
    isClosed: Boolean,
) { editGroupMetadata(group.groupId, name, about, picture, isPrivate, isClosed); show.writeEditFlag(false) }

private fun MutableState<Boolean>.dismissEdit() = writeEditFlag(false)

private fun RelayProfileViewModel.joinGroupAction(groupId: String, inviteCode: String?) =
    joinGroup(groupId, inviteCode)

private fun MutableState<Boolean>.dismissLeaveGroup() = writeGroupChatFlag(false)

private fun RelayProfileViewModel.loadOlderTopicsByTimeAction(increment: TimeIncrement) =
    loadOlderTopicsByTime(increment)

private fun RelayProfileViewModel.userProfileForGroupMember(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun backFromRequest(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun RelayProfileViewModel.requestSingleProfileRelay(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun Map<String, UserRelayList>?.lookupUserRelayList(pubkey: String): UserRelayList? =
    this?.get(pubkey)

private fun RelayProfileViewModel.onRecentSearchSelected(
    query: MutableState<String>,
    showRecents: MutableState<Set<SearchKind>>,
    recentSearches: RecentSearchManager,
    relayUrl: String,
    searchText: MutableState<SearchOptions>,
    searchOpen: MutableState<List<RecentSearch>>,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    text: String,
) = openSearchWith(this, query, showRecents, recentSearches, relayUrl, searchText, searchOpen, stack, current, text)

private fun RelayProfileViewModel.onSearchSubmitted(
    query: MutableState<String>,
    showRecents: MutableState<Set<SearchKind>>,
    recentSearches: RecentSearchManager,
    relayUrl: String,
    searchText: MutableState<SearchOptions>,
    searchOpen: MutableState<List<RecentSearch>>,
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    text: String,
) = openSearchWith(this, query, showRecents, recentSearches, relayUrl, searchText, searchOpen, stack, current, text)

private fun RelayProfileViewModel.userProfileForTopic(pubkey: String): UserProfile? =
    getUserProfile(pubkey)

private fun backFromSearchResults(stack: SnapshotStateList<DashboardScreen>, current: MutableState<DashboardScreen>) =
    goBack(stack, current)

private fun RelayProfileViewModel.requestSingleProfileGroup(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun RelayProfileViewModel.requestSingleProfileNote(
    query: MutableState<String>,
    pubkey: String
) { query.value = pubkey; requestProfiles(listOf(pubkey)) }

private fun RelayProfileViewModel.requestProfileListGroup(pubkeys: List<String>) =
    requestProfiles(pubkeys)

private fun MutableState<Article>.setArticleFrom(article: Article) { value = article }

// Looks in the opened-note cache first, then the loaded notes, then the profile's own notes.
private fun SnapshotStateMap<String, RelayNote>.findNoteById(
    noteMap: State<Map<String, RelayNote>>,
    uiState: State<RelayProfileUiState>,
    id: String,
): RelayNote? {
    this[id]?.let { return it }
    noteMap.value[id]?.let { return it }
    // Null when all three miss, including when the profile has not loaded.
    return uiState.value.profile?.notes?.firstOrNull { it.id == id }
}

private fun SnapshotStateMap<String, RelayNote>.openNoteDetail(
    stack: SnapshotStateList<DashboardScreen>,
    current: MutableState<DashboardScreen>,
    note: RelayNote,
) { this[note.id] = note; navigateTo(stack, current, DashboardScreen.NoteDetail(note)) }

private fun Map<String, UserRelayList>?.lookupUserRelayListForNote(pubkey: String): UserRelayList? =
    this?.get(pubkey)
