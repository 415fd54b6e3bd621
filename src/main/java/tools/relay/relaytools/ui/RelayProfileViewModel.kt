package tools.relay.relaytools.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.SearchSweepStatus
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.GroupListService
import tools.relay.relaytools.service.Nip65Resolver
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.ui.management.RelayManagementController

class RelayProfileViewModel(
    context: android.content.Context?,
    private val amberSignerManager: AmberSignerManager?,
    amberSigningHelper: AmberSigningHelper? = null
) : ViewModel() {

    companion object

    private val relayInfoService = RelayInfoService(context, amberSignerManager, amberSigningHelper)

    /**
     * Falls back to the given context when applicationContext is null, and stays null when no
     * context was passed; the lazy services below receive whatever this holds.
     */
    private val appContext = context?.applicationContext ?: context

    /**
     * Proxied from [RelayInfoService].
     */
    private val relayProfileService = relayInfoService.fileService

    /**
     * Lazy so the resolver is only built on first use, after appContext has been set above it in
     * declaration order.
     */
    private val nip65Resolver by lazy { Nip65Resolver(appContext) }

    private val groupListService by lazy { GroupListService(appContext) }

    /**
     * Version counter for the profile cache.
     */
    private val _cacheVersion = MutableStateFlow(0)
    val cacheVersion: StateFlow<Int> = _cacheVersion.asStateFlow()

    /**
     * This init block runs before the properties declared below it are initialised, so anything it
     * launches must not touch _uiState or later fields synchronously; both launches only reach the
     * service and the observer.
     */
    init {
        if (amberSignerManager != null) {
            // force = true refetches the logged-in user's profile even if a copy is already held;
            // skipped entirely when no signer manager is present.
            viewModelScope.launch {
                relayProfileService?.fetchLoggedInUserProfile(force = true)
            }
            // Runs in its own coroutine so a long-lived observation does not delay or block the
            // profile fetch above; both are cancelled with viewModelScope.
            viewModelScope.launch {
                observeAmberAccount(amberSignerManager = amberSignerManager, owner = this@RelayProfileViewModel)
            }
        }
    }

    private val _uiState = MutableStateFlow(RelayProfileUiState())
    val uiState: StateFlow<RelayProfileUiState> = _uiState.asStateFlow()

    // Thread-reply state
    private val _threadReplyState = MutableStateFlow(ThreadReplyUiState())
    val threadReplyState: StateFlow<ThreadReplyUiState> = _threadReplyState.asStateFlow()

    // Group chat state (NIP-29 kind:9)
    private val _groupChatState = MutableStateFlow(GroupChatUiState())
    val groupChatState: StateFlow<GroupChatUiState> = _groupChatState.asStateFlow()

    // Topic creation dialog state
    private val _topicCreationState = MutableStateFlow(TopicCreationUiState())
    val topicCreationState: StateFlow<TopicCreationUiState> = _topicCreationState.asStateFlow()

    // Own notes pending, keyed by note id.
    private val pendingOwnNotes = ConcurrentHashMap<String, RelayNote>()

    // Compose-note state
    private val _composeNoteState = MutableStateFlow(ComposeNoteUiState())
    val composeNoteState: StateFlow<ComposeNoteUiState> = _composeNoteState.asStateFlow()

    private val amberSigningHelperRef = amberSigningHelper

    private val _broadcastStatus = MutableStateFlow<BroadcastStatus>(BroadcastStatus.Idle)
    val broadcastStatus: StateFlow<BroadcastStatus> = _broadcastStatus.asStateFlow()

    private val _detailedThreadBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    val detailedThreadBroadcastStatus: StateFlow<DetailedBroadcastStatus?> = _detailedThreadBroadcastStatus.asStateFlow()

    private val _detailedTopicBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    val detailedTopicBroadcastStatus: StateFlow<DetailedBroadcastStatus?> = _detailedTopicBroadcastStatus.asStateFlow()

    private val _detailedNoteBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    val detailedNoteBroadcastStatus: StateFlow<DetailedBroadcastStatus?> = _detailedNoteBroadcastStatus.asStateFlow()

    private val _searchSweepStatus = MutableStateFlow<SearchSweepStatus?>(null)
    val searchSweepStatus: StateFlow<SearchSweepStatus?> = _searchSweepStatus.asStateFlow()

    private val _broadcastPreview = MutableStateFlow(BroadcastPreview())
    val broadcastPreview: StateFlow<BroadcastPreview> = _broadcastPreview.asStateFlow()

    // Note ids already scanned for prefetch.
    private val prefetchScannedNoteIds = mutableSetOf<String>()

    // Hashtag popup state
    private val _selectedHashtag = MutableStateFlow<GroupedTopics?>(null)
    val selectedHashtag: StateFlow<GroupedTopics?> = _selectedHashtag.asStateFlow()
    // Topic view type preference
    private val _topicViewType = MutableStateFlow(TopicViewType.GROUPED_BY_HASHTAG)
    val topicViewType: StateFlow<TopicViewType> = _topicViewType.asStateFlow()

    // Reaction version counter
    private val _reactionCacheVersion = MutableStateFlow(0L)
    val reactionCacheVersion: StateFlow<Long> = _reactionCacheVersion.asStateFlow()

    private var currentRelayUrl: String? = null

    /**
     * Null when the file service is null, so callers must handle a missing profile stream.
     */
    val profiles = relayProfileService?.profiles
    val profileUpdates = relayProfileService?.profileUpdates

    /**
     * Without an auth service this falls back to a fixed flow that always reports false, so
     * collectors never see null.
     */
    val hasPendingAuthRequestsFlow = relayInfoService.authService?.hasPendingAuthRequestsFlow ?: MutableStateFlow(false).asStateFlow()

    // Create Group modal state
    private val _createGroupState = MutableStateFlow(CreateGroupUiState())
    val createGroupState: StateFlow<CreateGroupUiState> = _createGroupState.asStateFlow()

    private var groupChatSubId: String? = null

    // Listener for group-chat auth requests.
    private var groupChatAuthListener: ((String) -> Unit)? = null

    // Moderation state
    private val _moderationState = MutableStateFlow(ModerationUiState())
    val moderationState: StateFlow<ModerationUiState> = _moderationState.asStateFlow()

    private var managementController: RelayManagementController? = null

    // Cross-relay search job.
    private var searchJob: Job? = null

    private var sweepJob: Job? = null

    private var broadcastPreviewJob: Job? = null

    /** Options of the sweep currently in flight. */
    private var lastSearchOptions: SearchOptions = SearchOptions()

    /** Cursor of the active search sweep. */
    private var searchCursor: SearchCursor? = null

    private val failedObserverLenses = mutableSetOf<String>()

    private val _banUserResult = MutableStateFlow<String?>(null)
    val banUserResult: StateFlow<String?> = _banUserResult.asStateFlow()

    private var relayProfileFlowJob: Job? = null

    /** Last time relay data was loaded. */
    private var lastRelayLoadTime = 0L

    /** Timestamp of last app resume. */
    private var lastResumeTime = 0L

    /** Appends a page of results, keeping the first entry for each id (profiles by pubkey). */
    private fun appendSearchResults(existing: SearchResults, page: SearchResults): SearchResults {
        // Concatenating existing before page means distinctBy keeps the earlier copy, so a later
        // page never replaces an entry already shown; e.g. notes [a,b] plus page [b,c] gives
        // [a,b,c] with the first b. Profiles are keyed by pubkey, all other lists by id.
        return SearchResults.of(
            (existing.notes + page.notes).distinctBy { it.id },
            (existing.topics + page.topics).distinctBy { it.id },
            (existing.books + page.books).distinctBy { it.id },
            (existing.articles + page.articles).distinctBy { it.id },
            (existing.profiles + page.profiles).distinctBy { it.pubkey },
        )
    }
}
