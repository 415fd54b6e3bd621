package tools.relay.relaytools.ui

import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.auth.RelayAuthManager
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Chapter
import tools.relay.relaytools.data.FavoriteChatStore
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RecentSearch
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.RevealedPrivateZap
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.ThreadWithReplies
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.NwcService
import tools.relay.relaytools.service.PrivateZapService
import tools.relay.relaytools.service.RelayAuthService
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.TrustedAssertionsService
import tools.relay.relaytools.service.WalletService
import tools.relay.relaytools.service.ZapService
import tools.relay.relaytools.ui.components.CreateGroupDialog
import tools.relay.relaytools.ui.components.GroupJoinDialog
import tools.relay.relaytools.ui.components.InitialLoadingScreen
import tools.relay.relaytools.ui.components.TourAnchors
import tools.relay.relaytools.ui.components.ZapDialog
import tools.relay.relaytools.ui.components.rememberRelayAdminController
import tools.relay.relaytools.ui.management.RelayManagementScreens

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
    amberSignerManager: AmberSignerManager? = null
) {
    val context = LocalContext.current
    val nip51ListsService: Nip51ListsService = userRelayListService.nip51ListsService

    // Create ViewModel using factory
    val factory = remember {
        RelayProfileViewModelFactory(
            pubkey = pubkey,
            relayInfoService = relayInfoService,
            userRelayListService = userRelayListService,
            relayAuthService = RelayAuthService(RelayAuthManager(context), Dispatchers.IO),
            amberSignerManager = amberSignerManager
        )
    }

    val viewModel: RelayProfileViewModel = viewModel(factory = factory)
    val state by viewModel.state.collectAsState()
    val cachedNotes by viewModel.cachedNotes.collectAsState()

    val listScope = rememberCoroutineScope()
    val coroutineScope = rememberCoroutineScope()

    // Dashboard screen navigation state and stack
    var currentScreen by remember { mutableStateOf<DashboardScreen>(DashboardScreen.Main) }
    val backStack = remember { mutableStateListOf<DashboardScreen>() }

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

    // Notes seen while browsing are cached by id for lookups in detail screens and for thread
    // reconstruction.
    val knownNotes = remember { mutableStateMapOf<String, RelayNote>() }

    var selectedSearchKinds by remember { mutableStateOf(emptySet<SearchKind>()) }
    var searchQuery by remember { mutableStateOf("") }
    var searchOptions by remember { mutableStateOf(SearchOptions()) }
    val recentSearchManager = remember { RecentSearchManager(context) }
    var recentSearches by remember { mutableStateOf(emptyList<RecentSearch>()) }
    var resultFilter by remember { mutableStateOf(ResultFilter.ALL) }

    var publicationsTab by remember { mutableStateOf(PublicationsTab.ARTICLES) }
    var mediaViewMode by remember { mutableStateOf(0) }
    var mediaGridColumns by remember { mutableStateOf(0) }
    var managementTab by remember { mutableStateOf(0) }
    var managementFilter by remember { mutableStateOf("") }

    // Dialog state for zaps
    var noteToZap by remember { mutableStateOf<RelayNote?>(null) }
    var articleToZap by remember { mutableStateOf<Article?>(null) }
    var zapReplyTarget by remember { mutableStateOf<Triple<String, String, RelayNote>?>(null) }

    // Private zap reveal state
    var revealingZapId by remember { mutableStateOf<String?>(null) }
    var revealedPrivateZaps by remember { mutableStateOf(emptyMap<String, RevealedPrivateZap>()) }
    var failedPrivateZapIds by remember { mutableStateOf(emptySet<String>()) }

    var selectedProfilePubkey by remember { mutableStateOf<String?>(null) }
    val selectedUserProfile = selectedProfilePubkey?.let { viewModel.getUserProfile(it) }

    // Helper: Navigate to a screen and push current to stack
    fun navigateTo(screen: DashboardScreen) {
        backStack.add(currentScreen)
        currentScreen = screen
    }

    // Helper: Navigate back
    fun navigateBack(): Boolean {
        if (backStack.isNotEmpty()) {
            currentScreen = backStack.removeAt(backStack.size - 1)
            return true
        }
        return false
    }

    fun showUserProfile(profilePubkey: String) {
        viewModel.loadUserProfile(profilePubkey)
        selectedProfilePubkey = profilePubkey
    }

    // Every search starts with all kinds selected by clearing the kind filter, and records the
    // query in this relay's recent searches before running it.
    fun startSearch(query: String) {
        searchQuery = query
        selectedSearchKinds = emptySet()
        recentSearchManager.addSearch(pubkey, query)
        recentSearches = recentSearchManager.getRecentSearches(pubkey)
        navigateTo(DashboardScreen.Search)
        viewModel.search(query, selectedSearchKinds, searchOptions)
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        when (val screen = currentScreen) {
            is DashboardScreen.Main -> {
                RelayProfileMainScreen(
                    pubkey,
                    viewModel,
                    state,
                    amberSignerManager,
                    onRelayChange,
                    {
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
                NotesStreamScreen(
                    pubkey,
                    viewModel,
                    state,
                    notesListState,
                    { navigateBack() },
                    onOpenRelay,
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
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.NotificationsStream -> {
                NotificationsStreamScreen(
                    pubkey,
                    viewModel,
                    state,
                    notificationsListState,
                    { navigateBack() },
                    onOpenRelay,
                    { note -> noteToZap = note },
                    nip51ListsService,
                    { note ->
                        revealingZapId = note.id
                        coroutineScope.launch {
                            val revealed = privateZapService.revealPrivateZap(
                                note, viewModel, amberSignerManager, amberSigningHelper, signerLauncher
                            )
                            // A successful reveal is stored by note id, and the zap dialog later
                            // reads it to redirect zaps to the hidden sender. A null result
                            // records the id as failed instead.
                            if (revealed != null) {
                                // The maps and sets are replaced rather than changed in place, so
                                // Compose sees a new value and recomposes.
                                revealedPrivateZaps = revealedPrivateZaps + (note.id to revealed)
                            } else {
                                failedPrivateZapIds = failedPrivateZapIds + note.id
                            }
                            revealingZapId = null
                        }
                    },
                    { senderPubkey, eventId, note -> zapReplyTarget = Triple(senderPubkey, eventId, note) },
                    revealingZapId,
                    revealedPrivateZaps,
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.Kind11Stream -> {
                // topicsRefreshKey starts at 0, and the effect skips that value so entering the
                // screen does not trigger a refresh. Only dismissing the broadcast overlay bumps
                // the key and reloads topics.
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

                Kind11StreamScreen(
                    pubkey,
                    topicsList,
                    unreadTopicsCount,
                    state.isLoadingOlderNotes,
                    viewModel.profiles,
                    { viewModel.requestProfiles(it) },
                    reactionCacheVersion,
                    imageSettings,
                    topicsListState,
                    { navigateBack() },
                    { thread -> navigateTo(DashboardScreen.ThreadDetail(thread)) },
                    { viewModel.loadOlderTopics() },
                    { viewModel.markTopicsAsRead() },
                    { viewModel.toggleTopicReaction(it) },
                    { showUserProfile(it) },
                    { viewModel.loadTopicReplies(it) },
                    { viewModel.followHashtag(pubkey, it) },
                    { viewModel.unfollowHashtag(pubkey, it) },
                    if (amberSignerManager != null) {
                        { title, content, hashtags, mentions, attachments ->
                            viewModel.createTopic(pubkey, title, content, hashtags, mentions, attachments, amberSignerManager)
                        }
                    } else {
                        null
                    },
                    topicCreationState,
                    { viewModel.resetTopicCreationState() },
                    if (amberSignerManager != null) {
                        { topic -> viewModel.deleteTopic(pubkey, topic, amberSignerManager) }
                    } else {
                        null
                    },
                    if (amberSignerManager != null) {
                        { reply -> viewModel.deleteTopicReply(pubkey, reply, amberSignerManager) }
                    } else {
                        null
                    },
                    selectedHashtag,
                    { viewModel.selectHashtag(it) },
                    topicViewType,
                    { viewModel.setTopicViewType(it) },
                    Modifier.fillMaxSize()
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
                            // The status is cleared before the key is bumped, so the refreshed
                            // list is loaded after the overlay goes away.
                            topicsRefreshKey++
                        }
                    )
                }
            }
            is DashboardScreen.NoteDetail -> {
                var replyProfilePubkey by remember { mutableStateOf<String?>(null) }

                // The view model is keyed by note id, so each note detail on the back stack keeps
                // its own thread state. Opening a different note creates a new instance instead of
                // reusing the previous one.
                val noteDetailViewModel: NoteDetailViewModel =
                    androidx.lifecycle.viewmodel.compose.viewModel(key = screen.note.id) {
                        NoteDetailViewModel(viewModel, pubkey, screen.note, amberSignerManager, amberSigningHelper)
                    }

                // With no cache relays configured, the cache-fetch actions are passed as null so
                // the screen can hide them.
                val noCacheRelays = viewModel.relayInfoService.cacheRelays.isEmpty()
                val threadState = noteDetailViewModel.threadState.collectAsState().value
                val imageSettings = noteDetailViewModel.imageSettings.collectAsState().value
                val relayManagementState = noteDetailViewModel.relayManagementState.collectAsState().value
                val reconstructionProgress = noteDetailViewModel.reconstructionProgress.collectAsState().value
                val reconstructionComplete = noteDetailViewModel.reconstructionComplete.collectAsState().value
                val cacheFetchComplete = noteDetailViewModel.cacheFetchComplete.collectAsState().value

                // Only tags with at least a name and a value are read; a shorter tag is skipped
                // instead of causing an out-of-range read.
                fun getThreadRefs(note: RelayNote): Set<String> =
                    note.tags.filter { it.size >= 2 && it[0] == "e" }.map { it[1] }.toSet()

                fun getQuotedIds(note: RelayNote): Set<String> =
                    note.tags.filter { it.size >= 2 && it[0] == "q" }.map { it[1] }.toSet()

                // Walk the cached notes to collect everything linked to this note's thread,
                // both the notes it references and the notes replying to them (quotes excluded)
                val rootNote = screen.note
                // The candidates are copied once per recomposition, so later writes to knownNotes
                // during this pass do not change the list being walked.
                val candidates = knownNotes.values.toList()
                val threadIds = LinkedHashSet<String>()
                val pending = mutableListOf(rootNote.id)
                pending.addAll(getThreadRefs(rootNote))
                // The thread walk is a breadth-first search over the notes cached in knownNotes.
                // The queue starts with the opened note and every id it references through an "e"
                // tag. Each id is dequeued once, and the threadIds check makes repeated or
                // circular references end the loop instead of repeating forever.
                while (pending.isNotEmpty()) {
                    val id = pending.removeAt(0)
                    if (threadIds.contains(id)) continue
                    threadIds.add(id)
                    // For a queued id that matches a known note, the ids that note references
                    // through "e" are queued, so the walk climbs towards parents and roots. Ids
                    // with no matching known note still go into threadIds, but they add no further
                    // links.
                    candidates.firstOrNull { it.id == id }?.let { found ->
                        for (ref in getThreadRefs(found)) {
                            if (!threadIds.contains(ref)) pending.add(ref)
                        }
                    }
                    // Replies are notes with an "e" tag pointing at the current id. A note that
                    // also lists the same id in a "q" tag counts as a quote of that id, so it is
                    // not pulled into the thread through this link.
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
                // The opened note is left out because the detail screen shows it separately. Only
                // ids that match a known note produce entries, so dangling references add nothing.
                // For example, if root R references A, and B replies to A, then threadIds holds R,
                // A and B, and relatedNotes holds A and B if both are cached.
                val relatedNotes = candidates.filter { threadIds.contains(it.id) && it.id != rootNote.id }

                NoteDetailScreen(
                    screen.note,
                    threadState,
                    { navigateBack() },
                    { noteDetailViewModel.loadReplies(it) },
                    { note -> knownNotes[note.id] = note },
                    noteDetailViewModel.profiles,
                    { noteDetailViewModel.toggleReaction(it) },
                    imageSettings,
                    { noteDetailViewModel.requestProfiles(it) },
                    { note ->
                        noteDetailViewModel.cacheNote(note)
                        knownNotes[note.id] = note
                        // Tapping the note already shown only caches it; it does not push a
                        // duplicate entry onto the back stack.
                        if (note.id != screen.note.id) {
                            navigateTo(DashboardScreen.NoteDetail(note))
                        }
                    },
                    { profilePubkey ->
                        noteDetailViewModel.loadUserProfile(profilePubkey)
                        replyProfilePubkey = profilePubkey
                    },
                    if (noteDetailViewModel.isReplyAvailable) {
                        { note, mentions -> navigateTo(DashboardScreen.Reply(note, mentions)) }
                    } else {
                        null
                    },
                    if (amberSignerManager != null) {
                        { note -> navigateTo(DashboardScreen.ComposeNote(quotedNote = note)) }
                    } else {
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
                    { noteDetailViewModel.clearRelayManagementState() },
                    { noteDetailViewModel.loadParent(it) },
                    { noteDetailViewModel.loadQuotedNote(it) },
                    if (!noCacheRelays) {
                        { noteDetailViewModel.fetchFromCacheRelays() }
                    } else {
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
                        { noteDetailViewModel.fetchNoteFromCacheRelays(it) }
                    } else {
                        null
                    },
                    { note -> noteToZap = note },
                    { userPubkeyToResolve -> userRelayLists?.get(userPubkeyToResolve) },
                    { hashtag -> startSearch("#$hashtag") },
                    { query -> startSearch(query) },
                    Modifier.fillMaxSize()
                )

                replyProfilePubkey?.let { profilePubkey ->
                    val userProfile = noteDetailViewModel.getUserProfile(profilePubkey)
                    UserProfileDialog(
                        profile = userProfile,
                        onDismiss = { replyProfilePubkey = null },
                        onViewNotes = { viewModel.openUserNotes(selectedProfilePubkey) },
                        onZap = if (userProfile != null && userProfile.canReceiveZaps) {
                            { noteToZap = RelayNote(id = "", pubkey = profilePubkey) }
                        } else {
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
                // The currentScreen check keeps the overlay from showing once navigation has left
                // this note detail during the same composition.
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

                // The placeholder thread with no replies is recreated whenever the thread id or
                // refresh key changes, so stale replies are not shown while the effect reloads
                // them.
                var threadWithReplies by remember(screen.thread.id, repliesRefreshKey) {
                    mutableStateOf(
                        ThreadWithReplies(
                            thread = screen.thread,
                            replies = emptyList(),
                            replyCount = 0,
                            isExpanded = true
                        )
                    )
                }
                // The effect runs again on the same keys, replacing the placeholder with the
                // loaded thread and its replies.
                LaunchedEffect(screen.thread.id, repliesRefreshKey) {
                    threadWithReplies = viewModel.loadThreadWithReplies(pubkey, screen.thread)
                }

                val adminController = rememberRelayAdminController(
                    pubkey,
                    amberSignerManager,
                    amberSigningHelper,
                    viewModel.relayInfoService.getRelaySettings(pubkey).administrativeMode
                )
                val reactionCacheVersion = viewModel.reactionCacheVersion.collectAsState()
                val imageSettings = viewModel.imageSettings.collectAsState().value
                // A reply counts as in progress while the dialog is open, and afterwards for as
                // long as a broadcast status is still pending.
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
                        replyTarget = null
                        showReplyDialog = true
                    },
                    { reply ->
                        replyThread = screen.thread
                        replyTarget = reply
                        showReplyDialog = true
                    },
                    { viewModel.toggleReplyReaction(it) },
                    { viewModel.loadMoreReplies(pubkey, it) },
                    { viewModel.loadNestedReplies(pubkey, it) },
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

                if (showReplyDialog && replyThread != null) {
                    val threadReplyState by viewModel.threadReplyState.collectAsState()
                    val threadBroadcastStatus by viewModel.detailedThreadBroadcastStatus.collectAsState()
                    val profiles = viewModel.profiles?.collectAsState()?.value ?: emptyMap()

                    ReplyCompositionDialog(
                        threadBroadcastStatus == null,
                        replyThread!!,
                        replyTarget,
                        {
                            viewModel.resetThreadReplyState()
                            showReplyDialog = false
                            replyThread = null
                            replyTarget = null
                        },
                        { content, mentions, attachments ->
                            viewModel.sendThreadReply(
                                pubkey, replyThread!!, replyTarget, content, mentions, attachments, amberSignerManager
                            )
                        },
                        threadReplyState,
                        { viewModel.retryThreadReply() },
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
                                // After a broadcast the reply state is cleared and
                                // repliesRefreshKey is bumped, which rebuilds the placeholder and
                                // reloads the thread.
                                viewModel.clearThreadBroadcastStatus()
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
                // Replies share NoteDetailViewModel keyed by target note id. Replying to a note
                // whose detail is on the stack reuses that same instance.
                val replyViewModel: NoteDetailViewModel =
                    androidx.lifecycle.viewmodel.compose.viewModel(key = screen.targetNote.id) {
                        NoteDetailViewModel(viewModel, pubkey, screen.targetNote, amberSignerManager, amberSigningHelper)
                    }

                val broadcastStatus = replyViewModel.broadcastStatus.collectAsState().value

                Box(modifier = Modifier.fillMaxSize()) {
                    val replyState = replyViewModel.replyState.collectAsState().value
                    val profiles = replyViewModel.profiles?.collectAsState()?.value ?: emptyMap()
                    val preferNip22Replies = viewModel.relayInfoService.preferNip22Replies
                    val broadcastPreview = replyViewModel.broadcastPreview.collectAsState().value

                    ReplyScreen(
                        screen.targetNote,
                        screen.mentions,
                        { replyViewModel.updateReplyContent(it) },
                        replyState,
                        broadcastStatus,
                        { content, mentions, attachments, useNip22 ->
                            replyViewModel.sendReply(screen.targetNote, content, mentions, attachments, useNip22)
                        },
                        viewModel.relayInfoService,
                        { navigateBack() },
                        { replyViewModel.clearBroadcastStatus() },
                        { replyViewModel.retryReply() },
                        { replyViewModel.requestProfiles(it) },
                        profiles,
                        { viewModel.searchMentionProfiles(it) },
                        preferNip22Replies,
                        broadcastPreview,
                        { content, mentions, useNip22 -> replyViewModel.previewBroadcast(content, mentions, useNip22) },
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
                                // After the broadcast is acknowledged, the reply screen leaves
                                // automatically.
                                replyViewModel.clearDetailedBroadcastStatus()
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
                    { viewModel.updateComposeNoteContent(it) },
                    composeNoteState,
                    broadcastStatus,
                    { content, mentions, attachments, quotedNote ->
                        viewModel.publishNote(amberSignerManager, pubkey, content, mentions, attachments, quotedNote)
                    },
                    relayInfoService,
                    { attachment -> viewModel.uploadAttachment(amberSignerManager, pubkey, attachment) },
                    { navigateBack() },
                    { viewModel.clearBroadcastStatus() },
                    { viewModel.retryPublishNote() },
                    { viewModel.requestProfiles(it) },
                    profiles,
                    pubkey,
                    { viewModel.searchMentionProfiles(it) },
                    broadcastPreview,
                    { content, mentions, quotedNote -> viewModel.previewBroadcast(content, mentions, quotedNote) },
                    screen.quotedNote,
                    imageSettings,
                    Modifier.fillMaxSize()
                )

                val noteBroadcastStatus by viewModel.detailedNoteBroadcastStatus.collectAsState()
                noteBroadcastStatus?.let { status ->
                    BroadcastStatusOverlay(
                        true,
                        status.mainRelayUrl,
                        status.mainRelayStatus,
                        status.broadcastRelays,
                        {
                            // Publishing ends the same way: clearing the status returns to the
                            // previous screen.
                            viewModel.clearDetailedNoteBroadcastStatus()
                            navigateBack()
                        }
                    )
                }
            }
            is DashboardScreen.Search -> {
                val sweepStatus = viewModel.searchSweepStatus.collectAsState().value
                val settingsUpdateTrigger =
                    viewModel.relayInfoService.settingsUpdateTrigger.collectAsState(0L).value
                // Ban permission is recomputed only when the relay or the settings trigger
                // changes; getRelaySettings is not called on every recomposition.
                val canBanEvents = remember(pubkey, settingsUpdateTrigger) {
                    val relaySettings = viewModel.relayInfoService.getRelaySettings(pubkey)
                    isManagementReady(relaySettings) && supports(relaySettings, "banevent")
                }
                val supportsNip50 = state.profile?.info?.supportsNip50 == true
                val isBrainstormSearch = state.profile?.info?.isBrainstormSearch == true
                val authenticatedRelays = viewModel.relayInfoService.authService?.authManager?.authenticatedRelays
                    ?.collectAsState()?.value
                // Authentication counts only when this relay's key is in the authenticated set. A
                // missing auth service reads as not authenticated.
                val isAuthenticated = authenticatedRelays?.contains(pubkey) == true
                val imageSettings = viewModel.imageSettings.collectAsState().value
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
                        recentSearches = recentSearchManager.getRecentSearches(pubkey)
                        viewModel.search(query, kinds, searchOptions, useRelayHistory)
                    },
                    { viewModel.cancelSearch() },
                    resultFilter,
                    { resultFilter = it },
                    recentSearches,
                    { recent ->
                        recentSearchManager.removeSearch(pubkey, recent)
                        recentSearches = recentSearchManager.getRecentSearches(pubkey)
                    },
                    {
                        recentSearchManager.clearSearches(pubkey)
                        recentSearches = recentSearchManager.getRecentSearches(pubkey)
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
                    { viewModel.loadOlderContent(it) },
                    { eventId, reason -> viewModel.banEvent(eventId, reason) },
                    state.isLoadingOlderNotes,
                    canBanEvents,
                    sweepStatus,
                    { kind -> viewModel.searchWithFilter(kind, resultFilter, searchQuery) },
                    { viewModel.startSearchSweep() },
                    { viewModel.stopSearchSweep() },
                    { viewModel.clearSearchResults() },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.PublicationsStream -> {
                val articles = state.profile?.articles ?: emptyList()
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
                    { viewModel.loadOlderPublications(it) },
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

                MediaStreamScreen(
                    media,
                    unreadMediaCount,
                    mediaViewMode,
                    { mediaViewMode = it },
                    mediaListState,
                    mediaGridState,
                    imageSettings,
                    { viewModel.markMediaAsRead(it) },
                    { navigateBack() },
                    { post -> navigateTo(DashboardScreen.MediaPostDetail(post)) },
                    { navigateTo(DashboardScreen.MediaCompose) },
                    mediaGridColumns,
                    { mediaGridColumns = it },
                    { viewModel.loadOlderMedia(it) },
                    state.isLoadingOlderNotes,
                    { showUserProfile(it) },
                    { viewModel.requestProfiles(it) },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.MediaCompose -> {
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
                // Group support comes from NIP 29 in the relay info, or from the relay already
                // having groups listed.
                val supportsGroups = state.profile?.info?.supported_nips?.contains(29) == true ||
                    state.profile?.groups?.isNotEmpty() == true
                var groupUnreadCounts by remember { mutableStateOf(emptyMap<String, Int>()) }

                // Unread counts are read from the store again whenever the group list changes.
                LaunchedEffect(state.profile?.groups) {
                    val chatStore = FavoriteChatStore(context)
                    groupUnreadCounts = state.profile?.groups.orEmpty().associate { group ->
                        group.groupId to chatStore.getUnreadCount(pubkey, group.groupId)
                    }
                }

                val groups = state.profile?.groups ?: emptyList()

                GroupsScreen(
                    groups,
                    { navigateBack() },
                    { group ->
                        FavoriteChatStore(context).markRead(pubkey, group.groupId)
                        // Opening a group marks it read in the store and drops its count locally,
                        // so the badge clears without a reload.
                        groupUnreadCounts = groupUnreadCounts - group.groupId
                        onFavoriteChatsChanged(pubkey)
                        onGroupOpened(group.groupId)
                        navigateTo(DashboardScreen.GroupChat(group))
                    },
                    if (supportsGroups && amberSignerManager != null) {
                        { showCreateGroupDialog = true }
                    } else {
                        null
                    },
                    groupUnreadCounts,
                    groupsListState,
                    Modifier.fillMaxSize()
                )

                // Navigation to a newly created group waits until the group appears in the
                // profile's list. Until then the effect returns early and runs again when the
                // groups change.
                LaunchedEffect(createGroupState.createdGroupId, state.profile?.groups) {
                    val createdGroupId = createGroupState.createdGroupId ?: return@LaunchedEffect
                    val createdGroup = state.profile?.groups?.firstOrNull { it.groupId == createdGroupId }
                        ?: return@LaunchedEffect
                    // The dialog is closed and the create state reset before navigating, so coming
                    // back does not reopen the dialog or navigate twice.
                    showCreateGroupDialog = false
                    viewModel.resetCreateGroupState()
                    navigateTo(DashboardScreen.GroupChat(createdGroup))
                }

                if (showCreateGroupDialog) {
                    CreateGroupDialog(
                        createGroupState.isSubmitting,
                        createGroupState.errorMessage,
                        { name, about, picture, isPrivate, isClosed ->
                            viewModel.createGroup(name, about, picture, isPrivate, isClosed)
                        },
                        {
                            viewModel.resetCreateGroupState()
                            showCreateGroupDialog = false
                        }
                    )
                }
            }
            is DashboardScreen.GroupChat -> {
                val groupChatState by viewModel.groupChatState.collectAsState()
                // The latest copy of the group from the profile is preferred, so membership and
                // metadata changes show up. The group the screen was opened with is the fallback.
                val group = state.profile?.groups?.firstOrNull { it.groupId == screen.group.groupId }
                    ?: screen.group

                // The join dialog opens automatically only for auto-join entries by users who are
                // not yet members. It is remembered per group id.
                var showJoinDialog by remember(screen.group.groupId) {
                    mutableStateOf(screen.autoJoin && screen.group.membership != GroupMembership.MEMBER)
                }
                // The chat is opened when this group id enters composition and closed when it
                // leaves or the id changes, so only one group chat is active at a time.
                DisposableEffect(screen.group.groupId) {
                    viewModel.openGroupChat(screen.group)
                    onDispose { viewModel.closeGroupChat() }
                }
                LaunchedEffect(groupChatState.joinState) {
                    if (groupChatState.joinState == GroupJoinState.SUCCESS) {
                        showJoinDialog = false
                    }
                }
                LaunchedEffect(group.membership) {
                    if (group.membership == GroupMembership.MEMBER) {
                        showJoinDialog = false
                    }
                }
                val isMember = group.membership == GroupMembership.MEMBER
                // Posting needs a signer, and membership as well when the group is restricted.
                val canPost = amberSignerManager != null && (isMember || !group.isRestricted)
                var showGroupInfo by remember(screen.group.groupId) { mutableStateOf(false) }
                var showEditGroup by remember(screen.group.groupId) { mutableStateOf(false) }
                val moderationState by viewModel.moderationState.collectAsState()
                val favoriteChatStore = remember { FavoriteChatStore(context) }
                var isFavorite by remember(screen.group.groupId) {
                    mutableStateOf(favoriteChatStore.isFavorite(pubkey, group.groupId))
                }

                // Keep the stored favorite entry in sync with the group's current name and picture
                LaunchedEffect(group.name, group.picture) {
                    if (favoriteChatStore.isFavorite(pubkey, group.groupId)) {
                        favoriteChatStore.updateFavorite(context, pubkey, group)
                        onFavoriteChatsChanged(pubkey)
                    }
                }

                val imageSettings = viewModel.imageSettings.collectAsState().value

                GroupChatScreen(
                    groupChatState.copy(group = group),
                    { viewModel.sendGroupMessage(it) },
                    { viewModel.reactToGroupMessage(it) },
                    { viewModel.deleteGroupMessage(it) },
                    { showUserProfile(it) },
                    imageSettings,
                    { navigateBack() },
                    { viewModel.requestProfiles(it) },
                    { content, replyTo -> viewModel.sendGroupReply(content, replyTo) },
                    { showJoinDialog = true },
                    { viewModel.loadOlderGroupMessages() },
                    { showGroupInfo = true },
                    { messageId -> viewModel.reportGroupMessage(group, messageId) },
                    isFavorite,
                    { isFavorite = favoriteChatStore.toggleFavorite(pubkey, group) },
                    canPost,
                    viewModel.relayInfoService,
                    { content, mentions, attachments -> viewModel.previewGroupMessage(content, mentions, attachments) },
                    Modifier.fillMaxSize()
                )

                if (showGroupInfo) {
                    GroupInfoSheet(
                        group,
                        moderationState,
                        { viewModel.loadMemberProfile(it) },
                        viewModel.groupSupportedRoles(group.groupId),
                        groupChatState.pendingJoinRequests,
                        { viewModel.approveJoinRequest(it) },
                        { viewModel.rejectJoinRequest(it) },
                        { showEditGroup = true },
                        { memberPubkey, role -> viewModel.setGroupMemberRole(group, memberPubkey, role) },
                        { memberPubkey -> viewModel.removeGroupMember(group, memberPubkey) },
                        { viewModel.refreshGroupMembers(group) },
                        {
                            // Leaving the group also closes the info sheet and the chat screen.
                            viewModel.leaveGroup(group)
                            showGroupInfo = false
                            navigateBack()
                        },
                        {
                            showGroupInfo = false
                            viewModel.clearModerationState()
                        }
                    )
                }

                if (showEditGroup) {
                    CreateGroupDialog(
                        moderationState.isSubmitting,
                        moderationState.errorMessage,
                        { name, about, picture, isPrivate, isClosed ->
                            viewModel.editGroupMetadata(group, name, about, picture, isPrivate, isClosed) {
                                showEditGroup = false
                            }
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
                    GroupJoinDialog(
                        group,
                        groupChatState.joinState == GroupJoinState.SUBMITTING,
                        groupChatState.errorMessage.takeIf { groupChatState.joinState == GroupJoinState.ERROR },
                        screen.prefillCode,
                        { inviteCode, reason -> viewModel.requestToJoinGroup(inviteCode, reason) },
                        { showJoinDialog = false }
                    )
                }
            }
            is DashboardScreen.MediaPostDetail -> {
                val imageSettings = viewModel.imageSettings.collectAsState().value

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
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.ArticleDetail -> {
                val article = screen.article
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
                    { viewModel.loadArticleReactions(pubkey, article) },
                    { viewModel.loadArticleComments(pubkey, article) },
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
                    { noteId ->
                        knownNotes[noteId]
                            ?: state.profile?.notes?.firstOrNull { it.id == noteId }
                            ?: viewModel.fetchNote(noteId, article)
                    },
                    { note ->
                        knownNotes[note.id] = note
                        navigateTo(DashboardScreen.NoteDetail(note))
                    },
                    pubkey,
                    adminController,
                    { userPubkeyToResolve -> userRelayLists?.get(userPubkeyToResolve) },
                    { hashtag -> startSearch("#$hashtag") },
                    { query -> startSearch(query) },
                    Modifier.fillMaxSize()
                )
            }
            is DashboardScreen.BookDetail -> {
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
                        // The loading flag is reset inside the callback, and the chapter list is
                        // remembered per book id.
                        chaptersLoading = true
                        viewModel.loadBookChapters(pubkey, screen.book) { chapters ->
                            bookChapters = chapters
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
                // Settings are read again only when the service's trigger changes, since the
                // settings lookup is not itself observable.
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
                val cacheRelays by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.cacheRelays }
                }
                val indexerRelays by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.indexerRelays }
                }
                val preferNip22Replies by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.preferNip22Replies }
                }
                val showImagePreviews by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.showImagePreviews }
                }
                val autoLoadMedia by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.autoLoadMedia }
                }
                val useRelayHistory by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.useRelayHistory }
                }
                // publishGroupList is mutable so the toggle shows at once; it is also set again
                // from the service when the trigger changes.
                var publishGroupList by remember(settingsTrigger) {
                    mutableStateOf(viewModel.relayInfoService.publishGroupList)
                }
                val blockedRelays by remember(settingsTrigger) {
                    derivedStateOf { viewModel.relayInfoService.blockedRelays }
                }
                val settingsContext = LocalContext.current

                RelaySettingsScreen(
                    pubkey,
                    relaySettings,
                    { navigateBack() },
                    { viewModel.updateAdministrativeMode(pubkey, it) },
                    { viewModel.updateRelayImageSettings(pubkey, it) },
                    { viewModel.updateRelayAlias(pubkey, it) },
                    { viewModel.updateRelayNotifications(pubkey, it) },
                    {
                        coroutineScope.launch {
                            viewModel.authenticateRelay(amberSignerManager, pubkey, amberSigningHelper)
                        }
                    },
                    viewModel,
                    Modifier.fillMaxSize(),
                    amberSignerManager,
                    onRelayChange,
                    cacheRelays,
                    { viewModel.addCacheRelay(it) },
                    { viewModel.removeCacheRelay(it) },
                    { checkCacheRelays(pubkey, cacheRelays) },
                    preferNip22Replies,
                    { viewModel.setPreferNip22Replies(it) },
                    showImagePreviews,
                    { viewModel.setShowImagePreviews(it) },
                    autoLoadMedia,
                    { viewModel.setAutoLoadMedia(it) },
                    useRelayHistory,
                    { viewModel.setUseRelayHistory(it) },
                    publishGroupList,
                    { enabled ->
                        viewModel.setPublishGroupList(enabled)
                        publishGroupList = enabled
                    },
                    indexerRelays,
                    { viewModel.addIndexerRelay(it) },
                    { viewModel.removeIndexerRelay(it) },
                    { viewModel.resetIndexerRelays() },
                    { viewModel.fetchRelayRecommendations(pubkey) },
                    blockedRelays,
                    { viewModel.blockRelay(it) },
                    { viewModel.unblockRelay(it) },
                    { from, to -> viewModel.moveRelay(from, to) },
                    {
                        coroutineScope.launch {
                            viewModel.exportRelaySettings(settingsContext, userPubkey, pubkey)
                        }
                    },
                    {
                        coroutineScope.launch {
                            viewModel.importRelaySettings(settingsContext, userPubkey, pubkey)
                        }
                    },
                    { navigateTo(DashboardScreen.MyLists) },
                    onStartTour,
                    tourAnchors,
                    isTourActive,
                    nwcService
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
            onDismiss = { selectedProfilePubkey = null },
            onViewNotes = { viewModel.openUserNotes(selectedProfilePubkey) },
            onZap = { noteToZap = RelayNote(id = "", pubkey = selectedUserProfile?.pubkey ?: "") },
            nip51ListsService = nip51ListsService,
            relayUrl = pubkey,
            profileService = viewModel.profileService,
            trustedAssertionsService = trustedAssertionsService,
            currentUserPubkey = userPubkey
        )
    }

    // Zap dialog
    val zapNote = noteToZap
    // The zap dialog is driven by noteToZap. Setting it to null, on dismiss, on success or from
    // the warning dialog, is the only way the dialog closes.
    if (zapNote != null) {
        // A note counts as a private zap only when it has a tag of exactly "private_zap" with the
        // value "true"; any other value leaves it public.
        val isPrivateZap = zapNote.tags.any { tag ->
            tag.size >= 2 && tag[0] == "private_zap" && tag[1] == "true"
        }
        val revealedZap = revealedPrivateZaps[zapNote.id]
        // When a private zap has been revealed in this session, the zap goes to the revealed
        // sender instead of the note's pubkey. An unrevealed private zap falls back to
        // zapNote.pubkey, and the warning text below then explains that the sender is hidden.
        val recipientPubkey = if (isPrivateZap && revealedZap != null) revealedZap.senderPubkey else zapNote.pubkey
        val recipientProfile = viewModel.getUserProfile(recipientPubkey)
        val lightningAddress = recipientProfile?.lightningAddress

        // The relay lookup is keyed on recipient and userRelayLists, so the log line runs once per
        // change and not on every recomposition.
        val recipientInboxRelays = remember(recipientPubkey, userRelayLists) {
            // Only the first five inbox relays of the recipient are used. A missing relay list, or
            // no lists at all, gives an empty list rather than null.
            val inboxRelays = userRelayLists?.get(recipientPubkey)?.inboxRelays?.take(5) ?: emptyList()
            Log.d(
                "RelayProfileDashboard",
                "\u26a1 Recipient inbox relays for " + recipientPubkey.take(16) + ": " + inboxRelays
            )
            inboxRelays
        }

        // Combine sender's relays with recipient's read relays
        val allRelays = combineAndDeduplicateRelays(listOf(pubkey), userRelays, recipientInboxRelays)
        // Kind 9735 is treated as a zap receipt. Zapping one still opens the dialog, but it does
        // not report the amount back to the view model, and the warning title changes.
        val isZapReceipt = zapNote.kind == 9735

        // The dialog needs both a lightning address and a zap service. When either is missing, the
        // warning explains which one, checked in this order: the service, then a hidden private
        // sender, then an unloaded profile, and finally a missing address.
        if (lightningAddress != null && zapService != null) {
            // The !! on recipientProfile holds because a non-null lightningAddress can only come
            // from a non-null profile. An empty note id, as used for profile zaps, is passed as
            // null so that no event is tagged.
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
        // Article zaps go to the article's author and carry the article's addressable id instead
        // of a note id.
        val authorPubkey = zapArticle.pubkey
        val authorProfile = viewModel.getUserProfile(authorPubkey)
        val lightningAddress = authorProfile?.lightningAddress

        val authorInboxRelays = remember(authorPubkey, userRelayLists) {
            // Same five-relay cap as note zaps, with an empty list when the author has no known
            // relay list.
            userRelayLists?.get(authorPubkey)?.inboxRelays?.take(5) ?: emptyList()
        }
        val allRelays = combineAndDeduplicateRelays(listOf(pubkey), userRelays, authorInboxRelays)

        if (lightningAddress != null && zapService != null) {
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
        // The third element of the Triple, the note, is not needed here; only the sender and the
        // reply event id drive this dialog.
        val (recipientPubkey, replyEventId, _) = zapTarget
        val recipientProfile = viewModel.getUserProfile(recipientPubkey)
        val lightningAddress = recipientProfile?.lightningAddress

        // Same five-relay inbox cap and one-time logging as the note zap path.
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
