package tools.relay.relaytools.ui

import tools.relay.relaytools.service.reconnectNotesClientOnAppResume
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
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.ui.management.RelayManagementController
import android.util.Log
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.service.BroadcastResult
import tools.relay.relaytools.service.ReplyBroadcastService
import android.app.Application
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.service.MissingNotePrefetcher
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote
import com.bririria.quartz.nip19Bech32.entities.NPub
import tools.relay.relaytools.data.DismissedJoinRequestStore
import tools.relay.relaytools.data.GroupChatMessage
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PendingJoinRequest
import tools.relay.relaytools.utils.Nip19Utils
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.PersistedMembership
import tools.relay.relaytools.data.SearchSort
import tools.relay.relaytools.data.SearchType
import tools.relay.relaytools.data.buildNip50Search
import tools.relay.relaytools.data.detectSearchType
import tools.relay.relaytools.data.stripSearchTokens
import unnamed.UtilHelpers
import kotlinx.coroutines.delay
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.SweepPhase
import tools.relay.relaytools.service.RelayManagementService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.utils.NoteViewUtils
import kotlin.jvm.internal.Ref
import unnamed.ViewHelpers
import java.security.SecureRandom
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.data.TimeIncrement
import tools.relay.relaytools.data.EnhancedRelayProfile
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.Nip51ListItem

/**
 * ViewModel for managing relay profile page state and data
 */

data class CreateGroupUiState(
    val isCreating: Boolean = false,
    val createdGroupId: String? = null,
    val errorMessage: String? = null,
)

/**
 * ViewModel for managing relay profile state
 */


class RelayProfileViewModel(
    context: android.content.Context?,
    private val amberSignerManager: AmberSignerManager?,
    amberSigningHelper: AmberSigningHelper? = null
) : ViewModel() {

    companion object {
        internal const val TAG = "RelayProfileViewModel"
    }


    /**
     * The JVM getter is renamed so it does not clash with the explicit getRelayInfoService()
     * method further down, which would otherwise have the same JVM signature. requireNotNull
     * throws IllegalArgumentException when the context argument is null, so construction fails
     * there even though the parameter type allows null.
     */
    @get:JvmName("relayInfoServiceValue")
    val relayInfoService = RelayInfoService(requireNotNull(context), amberSignerManager, amberSigningHelper)

    /**
     * Prefers the application context, which lives as long as the process, and falls back to the
     * given context. Because the initializer above already rejects a null context, construction
     * never gets here with null, but the property stays typed nullable and the store code below
     * checks it.
     */
    private val appContext = context?.applicationContext ?: context

    /**
     * Proxied from [RelayInfoService].
     */
    val relayProfileService = relayInfoService.fileService

    /**
     * Lazy matters for order: amberSigningHelperRef is declared further down and would still be
     * null if this initializer ran during construction. Deferring creation to first use (broadcast
     * relay lookups and the broadcast preview) reads it after the object is fully built.
     */
    private val nip65Resolver by lazy { Nip51ListsService(appContext, amberSignerManager, amberSigningHelperRef, relayProfileService) }

    /**
     * A second, separate instance built with the same arguments, used by syncGroupListFromNip51 to
     * fetch kind-10009 lists; it is lazy for the same reason as nip65Resolver.
     */
    internal val groupListService by lazy { Nip51ListsService(appContext, amberSignerManager, amberSigningHelperRef, relayProfileService) }

    /**
     * Version counter for the profile cache.
     */
    private val _cacheVersion = MutableStateFlow(0)
    /**
     * Incremented by clearProfileCache after the service cache is emptied, so observers that key
     * on it can reload profile data.
     */
    val cacheVersion: StateFlow<Int> = _cacheVersion.asStateFlow()

    /**
     * Runs during construction, after the properties declared above and before those declared
     * below. Without a signer neither coroutine starts: no forced fetch of the logged-in user's
     * profile and no tracking of signer state.
     */
    init {
        if (amberSignerManager != null) {
            viewModelScope.launch {
                // forceRefresh = true asks for a fresh profile of the logged-in user rather than a
                // cached one; the call is skipped when relayProfileService is null.
                relayProfileService?.fetchLoggedInUserProfile(forceRefresh = true)
            }
            viewModelScope.launch {
                // Collects the signer's state for the life of viewModelScope. The collector gets a
                // mutable holder seeded with the pubkey current at construction, and the view
                // model itself; onAmberAccountSwitched below is the internal entry that reloads
                // the shown relay for another account.
                amberSignerManager.state.collect(
                    AmberStateCollector(kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = amberSignerManager.getCurrentPubKey() }, this@RelayProfileViewModel)
                )
            }
        }
    }

    /**
     * internal rather than private so code that is handed this view model, such as the
     * status-collection jobs launched in the broadcast methods, can write the screen state.
     */
    internal val _uiState = MutableStateFlow(RelayProfileUiState())
    val uiState: StateFlow<RelayProfileUiState> = _uiState.asStateFlow()

    // Thread-reply state
    internal val _threadReplyState = MutableStateFlow(ThreadReplyUiState())
    /**
     * Reply composer state; clearThreadReplyState resets only its success and failure flags.
     */
    val threadReplyState: StateFlow<ThreadReplyUiState> = _threadReplyState.asStateFlow()

    // Group chat state (NIP-29 kind:9)
    internal val _groupChatState = MutableStateFlow(GroupChatUiState())
    /**
     * Open group chat; GroupChatUiState() with no group means the chat is closed, which is what
     * closeGroupChat writes.
     */
    val groupChatState: StateFlow<GroupChatUiState> = _groupChatState.asStateFlow()

    // Topic creation dialog state
    private val _topicCreationState = MutableStateFlow(TopicCreationUiState())
    /**
     * Written by createAndSubmitTopic and broadcastTopicToWriteRelays; shouldCloseSheet is set
     * together with failures, showSuccessMessage with successes.
     */
    val topicCreationState: StateFlow<TopicCreationUiState> = _topicCreationState.asStateFlow()

    // Own notes pending, keyed by note id.
    internal val pendingOwnNotes = ConcurrentHashMap<String, RelayNote>()

    // Compose-note state
    internal val _composeNoteState = MutableStateFlow(ComposeNoteUiState())
    val composeNoteState: StateFlow<ComposeNoteUiState> = _composeNoteState.asStateFlow()

    /**
     * Kept so the lazy services and the management controller can be built after construction with
     * the same helper that was passed in.
     */
    private val amberSigningHelperRef = amberSigningHelper

    /**
     * Starts Idle; clearBroadcastStatus puts it back to Idle.
     */
    internal val _broadcastStatus = MutableStateFlow<BroadcastStatus>(BroadcastStatus.Idle)
    val broadcastStatus: StateFlow<BroadcastStatus> = _broadcastStatus.asStateFlow()

    /**
     * null means no thread-reply broadcast overlay; cleared by clearDetailedThreadBroadcastStatus.
     */
    internal val _detailedThreadBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    val detailedThreadBroadcastStatus: StateFlow<DetailedBroadcastStatus?> = _detailedThreadBroadcastStatus.asStateFlow()

    /**
     * Set to SENDING for the shown relay when createAndSubmitTopic starts; its callbacks move
     * mainRelayStatus to SUCCESS or FAILED.
     */
    internal val _detailedTopicBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    val detailedTopicBroadcastStatus: StateFlow<DetailedBroadcastStatus?> = _detailedTopicBroadcastStatus.asStateFlow()

    /**
     * Set to SENDING for the shown relay by composeNote before the submit coroutine is launched.
     */
    internal val _detailedNoteBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    val detailedNoteBroadcastStatus: StateFlow<DetailedBroadcastStatus?> = _detailedNoteBroadcastStatus.asStateFlow()

    /**
     * null means no sweep panel. startSearchSweep sets it to RUNNING, cancelSearchSweep keeps it
     * with phase CANCELLED, dismissSearchSweep sets it back to null.
     */
    private val _searchSweepStatus = MutableStateFlow<SearchSweepStatus?>(null)
    val searchSweepStatus: StateFlow<SearchSweepStatus?> = _searchSweepStatus.asStateFlow()

    private val _broadcastPreview = MutableStateFlow(BroadcastPreview())
    /**
     * Result of refreshBroadcastPreview: the ordered list of relays a note would go to, plus
     * counts for the logged-in user's write relays and mentioned users' inbox relays.
     */
    val broadcastPreview: StateFlow<BroadcastPreview> = _broadcastPreview.asStateFlow()

    // Note ids already scanned for prefetch.
    internal val prefetchScannedNoteIds = mutableSetOf<String>()

    // Hashtag popup state
    private val _selectedHashtag = MutableStateFlow<GroupedTopics?>(null)
    /**
     * The hashtag group shown in the popup, or null when no popup is open.
     */
    val selectedHashtag: StateFlow<GroupedTopics?> = _selectedHashtag.asStateFlow()
    // Topic view type preference
    private val _topicViewType = MutableStateFlow(TopicViewType.GROUPED_BY_HASHTAG)
    /**
     * Topic layout choice; starts grouped by hashtag and is changed only through setTopicViewType
     * here.
     */
    val topicViewType: StateFlow<TopicViewType> = _topicViewType.asStateFlow()

    // Reaction version counter
    internal val _reactionCacheVersion = MutableStateFlow(0L)
    /**
     * A Long counter observers can key on to redraw reaction counts.
     */
    val reactionCacheVersion: StateFlow<Long> = _reactionCacheVersion.asStateFlow()

    /**
     * The relay the screen is showing. loadRelayProfile sets it; most actions below read it once
     * and return silently when it is null.
     */
    var currentRelayUrl: String? = null

    /**
     * Both flows are null when relayProfileService is null, so callers must handle a missing flow.
     */
    val profiles = relayProfileService?.profiles
    val profileUpdates = relayProfileService?.profileUpdates

    /**
     * Falls back to a constant false flow when there is no auth service, so the UI can always
     * collect something.
     */
    val hasPendingAuthRequestsFlow = relayInfoService.authService?.hasPendingAuthRequestsFlow ?: MutableStateFlow(false).asStateFlow()

    // Create Group modal state
    private val _createGroupState = MutableStateFlow(CreateGroupUiState())
    /**
     * Reset to its defaults by clearCreateGroupState; createGroup writes isCreating first, then
     * either createdGroupId or errorMessage.
     */
    val createGroupState: StateFlow<CreateGroupUiState> = _createGroupState.asStateFlow()

    /**
     * Subscription id of the open group timeline; openGroupChat unsubscribes the old one before
     * replacing it and closeGroupChat clears it.
     */
    internal var groupChatSubId: String? = null

    // Listener for group-chat auth requests.
    private var groupChatAuthListener: ((String) -> Unit)? = null

    // Moderation state
    private val _moderationState = MutableStateFlow(ModerationUiState())
    /**
     * Shared by every moderation action: isProcessing while a signed group event is in flight,
     * then successMessage or error; createGroupInvite also stores the invite code here.
     */
    val moderationState: StateFlow<ModerationUiState> = _moderationState.asStateFlow()

    /**
     * Cached by getManagementController and reused while the relay URL stays the same.
     */
    private var managementController: RelayManagementController? = null

    // Cross-relay search job.
    private var searchJob: Job? = null

    /**
     * The coroutine running the current sweep batch; cancelling it stops the ban loop at its next
     * suspension point.
     */
    private var sweepJob: Job? = null

    /**
     * Cancelled at the start of refreshBroadcastPreview so an older relay-list lookup cannot
     * overwrite a newer preview.
     */
    private var broadcastPreviewJob: Job? = null

    /** Options of the sweep currently in flight. */
    internal var lastSearchOptions: SearchOptions = SearchOptions()

    /** Cursor of the active search sweep. */
    internal var searchCursor: SearchCursor? = null

    internal val failedObserverLenses = mutableSetOf<String>()

    private val _banUserResult = MutableStateFlow<String?>(null)
    /**
     * Human-readable outcome of banPubkey, or null when there is nothing to show;
     * clearBanUserResult sets it back to null.
     */
    val banUserResult: StateFlow<String?> = _banUserResult.asStateFlow()

    /**
     * The coroutine that collects the relay profile flow; loadRelayProfile cancels it before
     * opening another relay.
     */
    internal var relayProfileFlowJob: Job? = null

    /** Last time relay data was loaded. */
    private var lastRelayLoadTime = 0L

    /** Timestamp of last app resume. */
    private var lastResumeTime = 0L

    /** Appends a page of results, keeping the first entry for each id (profiles by pubkey). */
    internal fun appendSearchResults(existing: SearchResults, page: SearchResults): SearchResults {
        // Existing entries are listed first, so on a repeated id the copy already shown wins and
        // keeps its place; nothing is re-sorted. Example: existing notes [a, b] and page notes
        // [b', c] give [a, b, c], with b from the existing list.
        return SearchResults.of(
            (existing.notes + page.notes).distinctBy { it.id },
            (existing.topics + page.topics).distinctBy { it.id },
            (existing.books + page.books).distinctBy { it.id },
            (existing.articles + page.articles).distinctBy { it.id },
            (existing.profiles + page.profiles).distinctBy { it.pubkey },
        )
    }

    /**
     * Broadcast a note to the logged-in user's WRITE relays and to mentioned users' READ relays
     *
     * Algorithm:
     * 1. Add the logged-in user (hex pubkey) and the mentioned pubkeys to the recipients
     * 2. Broadcast the event to the logged-in user's WRITE relays + mentioned users' READ relays (excluding main relay)
     * 3. Log the broadcast outcome
     */
    internal suspend fun broadcastNoteToWriteRelays(
        eventJson: String,
        mentionedPubkeys: List<String>,
        amberSignerManager: AmberSignerManager,
        mainRelayUrl: String
    ) {
        // Failures anywhere in resolving relays or broadcasting are caught and logged only; no UI
        // state is written from this method.
        try {
            Log.d(TAG, "📡 Broadcasting note to user's write relays + mentioned users' read relays...")

            // getCurrentPubKey may return an npub; normalizing yields hex so it can be compared
            // with the hex pubkeys handed to getUserRelayList below. null means no logged-in user,
            // in which case only mentioned users are targeted.
            val loggedInPubKeyHex = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey())
            val recipients = mutableListOf<String>()

            if (loggedInPubKeyHex != null) {
                recipients.add(loggedInPubKeyHex)
                // substring(0, 8) needs at least eight characters, which a normalized hex pubkey
                // has.
                Log.d(TAG, "📡 Added logged-in user to broadcast list (hex: ${loggedInPubKeyHex.substring(0, 8)})")
            }

            // If a mentioned pubkey equals the logged-in user it is listed twice; the relay-list
            // callback treats both entries as the logged-in user and picks WRITE relays for them.
            recipients.addAll(mentionedPubkeys)

            // Broadcast signed event to the recipients' relays (excluding main relay)
            val broadcastService = ReplyBroadcastService()

            // Monitor broadcast status and show in UI
            val statusCollectionJob = viewModelScope.launch {
                // Runs in viewModelScope, so status keeps flowing until the explicit cancel after
                // the result is handled.
                NoteStatusCollectionJob(broadcastService, this@RelayProfileViewModel, mainRelayUrl).run()
            }

            // The status-collecting job launched just above is already running when this call
            // starts, so it sees updates emitted during the broadcast. The getUserRelayList lambda
            // is called per recipient: the logged-in user gets WRITE relays and others get READ
            // relays, and in both cases the main relay is removed because the note was already
            // submitted there.
            val broadcastResult = broadcastService.broadcastReply(
                eventJson = eventJson,
                mentionedUsers = recipients,
                getUserRelayList = { pubkey ->
                    // Get from cached relay list or fetch
                    val userRelayList = nip65Resolver.ensureUserRelayListLoaded(pubkey)

                    if (userRelayList == null) {
                        Log.w(TAG, "📡 ⚠️ No relay list found for pubkey ${pubkey.take(8)}")
                        // The labelled return leaves only the lambda; null tells broadcastReply
                        // that no relay list exists for this pubkey.
                        return@broadcastReply null
                    }

                    // Filter to only include appropriate relays based on whether it's the logged-in user
                    val isLoggedInUser = (pubkey == loggedInPubKeyHex)

                    // First, get the filtered list of relays based on user vs mentioned user
                    val filteredEntries = if (isLoggedInUser) {
                        // Logged-in user: broadcast to WRITE relays
                        userRelayList.relays.filter { it.write && it.url != mainRelayUrl }
                    } else {
                        // Mentioned users: broadcast to READ (inbox) relays where they can receive messages
                        userRelayList.relays.filter { it.read && it.url != mainRelayUrl }
                    }

                    // Create and return the filtered UserRelayList
                    val filteredUserRelayList = UserRelayList(
                        pubkey = pubkey,
                        relays = filteredEntries,
                        createdAt = userRelayList.createdAt
                    )

                    Log.d(TAG, "📡 ✅ Found relay list for ${pubkey.take(8)}: ${userRelayList.relays.size} relays")

                    if (isLoggedInUser) {
                        Log.d(TAG, "📡 Using ${filteredEntries.size} WRITE relays for logged-in user (excluding main relay)")
                    } else {
                        Log.d(TAG, "📡 Using ${filteredEntries.size} READ (inbox) relays for mentioned user (excluding main relay)")
                    }

                    filteredUserRelayList
                }
            )

            // The outcome is only logged here; progress shown to the user comes from the status
            // job, which is cancelled right after.
            when (broadcastResult) {
                is BroadcastResult.Success -> Log.d(TAG, "📡 Broadcast complete: ${broadcastResult.successful} successful, ${broadcastResult.failed} failed")
                is BroadcastResult.NoRelaysFound -> Log.w(TAG, "📡 ⚠️ No relays found for broadcast")
                is BroadcastResult.Timeout -> Log.w(TAG, "📡 ⚠️ Broadcast timed out")
                is BroadcastResult.Error -> Log.e(TAG, "📡 ❌ Broadcast error: ${broadcastResult.message}")
            }

            // Stop collecting status updates
            statusCollectionJob.cancel()

        } catch (e: Exception) {
            Log.e(TAG, "📡 ❌ Error broadcasting note: ${e.message}", e)
        }
    }
    /**
     * Broadcast thread reply to user's WRITE relays (excluding main relay)
     *
     * Algorithm:
     * 1. Broadcast signed thread reply to user's write relays
     * 2. Exclude main relay
     */
    internal suspend fun broadcastThreadReplyToWriteRelays(
        eventJson: String,
        amberSignerManager: AmberSignerManager,
        relayUrl: String
    ) {
        try {
            Log.d(TAG, "📡 Broadcasting thread reply to user's write relays...")

            // Unlike the note broadcast, a missing login ends this method, because the reply is
            // only ever sent to the author's own relays.
            val userPubKey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey())
            if (userPubKey == null) {
                Log.w(TAG, "📡 ⚠️ Cannot broadcast - no logged-in user pubkey")
                return
            }

            // Broadcast signed event to user's WRITE relays (excluding main relay)
            val broadcastService = ReplyBroadcastService()

            // Monitor broadcast status and show in UI
            val statusCollectionJob = viewModelScope.launch {
                // Runs in viewModelScope, so it keeps collecting until the explicit cancel after
                // the result is handled.
                ThreadStatusCollectionJob(broadcastService, this@RelayProfileViewModel, relayUrl).run()
            }

            // The only recipient is the logged-in user, so this is a copy of the reply to their
            // WRITE relays minus the relay it was posted to.
            val broadcastResult = broadcastService.broadcastReply(
                eventJson = eventJson,
                mentionedUsers = listOf(userPubKey), // Only broadcast to user's own write relays
                getUserRelayList = { pubkey ->
                    // Get from cached relay list or fetch
                    val userRelayList = nip65Resolver.ensureUserRelayListLoaded(pubkey)

                    if (userRelayList == null) {
                        Log.w(TAG, "📡 ⚠️ No relay list found for pubkey ${pubkey.take(8)}")
                        return@broadcastReply null
                    }

                    // Get WRITE relays, excluding main relay
                    val writeRelays = userRelayList.relays.filter { it.write && it.url != relayUrl }

                    val filteredList = UserRelayList(
                        pubkey = pubkey,
                        relays = writeRelays,
                        createdAt = userRelayList.createdAt
                    )

                    Log.d(TAG, "📡 ✅ Found ${writeRelays.size} WRITE relays for thread reply broadcast (excluding main relay)")
                    filteredList
                }
            )

            // The result is only logged; the thread-reply overlay is driven by the status job.
            when (broadcastResult) {
                is BroadcastResult.Success -> Log.d(TAG, "📡 Thread reply broadcast complete: ${broadcastResult.successful} successful, ${broadcastResult.failed} failed")
                is BroadcastResult.NoRelaysFound -> Log.w(TAG, "📡 ⚠️ No relays found for thread reply broadcast")
                is BroadcastResult.Timeout -> Log.w(TAG, "📡 ⚠️ Thread reply broadcast timed out")
                is BroadcastResult.Error -> Log.e(TAG, "📡 ❌ Thread reply broadcast error: ${broadcastResult.message}")
            }

            // Stop collecting status updates
            statusCollectionJob.cancel()

        } catch (e: Exception) {
            Log.e(TAG, "📡 ❌ Error broadcasting thread reply: ${e.message}", e)
        }
    }

    /**
     * Reports the final topic creation result after the main relay has answered. mainRelaySuccess
     * and mainRelayError carry that answer, and a failure is reported only when neither the main
     * relay nor the broadcast got the topic through.
     */
    private suspend fun broadcastTopicToWriteRelays(
        eventJson: String,
        amberSignerManager: AmberSignerManager,
        mainRelaySuccess: Boolean,
        mainRelayError: String?,
        relayUrl: String
    ) {
        try {
            Log.d("RelayProfileViewModel", "📡 Broadcasting topic to user's write relays...")

            val pubkey = AmberSignerManager.normalizePubkeyToHex(amberSignerManager.getCurrentPubKey())
            if (pubkey == null) {
                Log.w("RelayProfileViewModel", "📡 ⚠️ Cannot broadcast - no logged-in user pubkey")
                // With no login the broadcast cannot run. If the main relay had accepted, no state
                // is written here and the earlier result stands.
                if (!mainRelaySuccess) {
                    _topicCreationState.value = TopicCreationUiState(
                        lastResult = TopicCreationResult(
                            success = false,
                            errorMessage = mainRelayError ?: "Failed to submit topic"
                        ),
                        shouldCloseSheet = true
                    )
                }
                return
            }

            val broadcastService = ReplyBroadcastService()
            // The status collector is started before broadcastReply so it sees updates from the
            // start of the broadcast.
            val statusCollectionJob = viewModelScope.launch { collectBroadcastStatus(broadcastService, relayUrl) }

            // The logged-in user is the only recipient, so the topic goes to their WRITE relays
            // other than the main relay.
            val result = broadcastService.broadcastReply(
                eventJson = eventJson,
                mentionedUsers = listOf(pubkey),
                getUserRelayList = { pk ->
                    val relayList = nip65Resolver.ensureUserRelayListLoaded(pk)
                    if (relayList == null) {
                        Log.w("RelayProfileViewModel", "📡 ⚠️ No relay list found for pubkey ${pk.take(8)}")
                        return@broadcastReply null
                    }
                    // Only WRITE relays other than the main relay
                    val writeRelays = relayList.relays.filter { it.write && it.url != relayUrl }
                    Log.d("RelayProfileViewModel", "📡 ✅ Found ${writeRelays.size} WRITE relays for topic broadcast (excluding main relay)")
                    UserRelayList(pubkey = pk, relays = writeRelays, createdAt = relayList.createdAt)
                }
            )

            when (result) {
                is BroadcastResult.Success -> {
                    Log.d("RelayProfileViewModel", "📡 Topic broadcast complete: ${result.successful} successful, ${result.failed} failed")
                    // Success if either side accepted the topic. Example: main relay failed and
                    // the broadcast reports successful = 2 gives success; main relay failed with
                    // successful = 0 and failed = 3 gives "Failed to broadcast to any relay".
                    if (result.successful > 0 || mainRelaySuccess) {
                        _topicCreationState.value = TopicCreationUiState(
                            lastResult = TopicCreationResult(success = true, eventId = "broadcast_complete"),
                            showSuccessMessage = true
                        )
                    } else {
                        _topicCreationState.value = TopicCreationUiState(
                            lastResult = TopicCreationResult(
                                success = false,
                                errorMessage = "Failed to broadcast to any relay"
                            ),
                            shouldCloseSheet = true
                        )
                    }
                }

                is BroadcastResult.NoRelaysFound -> {
                    Log.w("RelayProfileViewModel", "📡 ⚠️ No relays found for broadcast")
                    // No other relays to try: an error is shown only when the main relay also
                    // failed, and the main relay's message is preferred.
                    if (!mainRelaySuccess) {
                        _topicCreationState.value = TopicCreationUiState(
                            lastResult = TopicCreationResult(
                                success = false,
                                errorMessage = mainRelayError ?: "No relays found for broadcast"
                            ),
                            shouldCloseSheet = true
                        )
                    }
                }

                is BroadcastResult.Timeout -> {
                    // A timeout only logs; topic creation state is left as it was.
                    Log.w("RelayProfileViewModel", "📡 ⚠️ Broadcast timed out")
                }

                is BroadcastResult.Error -> {
                    Log.e("RelayProfileViewModel", "📡 ❌ Broadcast error: ${result.message}")
                    // The broadcast error message is used only when the main relay also failed.
                    if (!mainRelaySuccess) {
                        _topicCreationState.value = TopicCreationUiState(
                            lastResult = TopicCreationResult(
                                success = false,
                                errorMessage = result.message
                            ),
                            shouldCloseSheet = true
                        )
                    }
                }
            }

            statusCollectionJob.cancel()
        } catch (e: Exception) {
            Log.e("RelayProfileViewModel", "📡 ❌ Error broadcasting topic: ${e.message}", e)
            // An exception counts as failure only when the main relay had not accepted the topic.
            if (!mainRelaySuccess) {
                _topicCreationState.value = TopicCreationUiState(
                    lastResult = TopicCreationResult(
                        success = false,
                        errorMessage = e.message ?: "Broadcast failed"
                    ),
                    shouldCloseSheet = true
                )
            }
        }
    }
    /**
     * Adds spam results only for a Brainstorm relay when no observer is chosen, spam is excluded
     * and the user has not authenticated to the relay. Example: observerHex = null, includeSpam =
     * false and no AUTH returns a copy with includeSpam = true; with AUTH or an observer the
     * options come back unchanged.
     */
    internal fun effectiveSearchOptions(base: SearchOptions, isBrainstorm: Boolean): SearchOptions {
        // For Brainstorm search with no observer set and no relay auth, default includeSpam=true
        if (isBrainstorm && base.observerHex == null && !base.includeSpam) {
            val hasAuth = isRelayAuthenticated()
            if (!hasAuth) {
                return base.copy(includeSpam = true)
            }
        }
        return base
    }

    /**
     * Fetches one hour (pageWidthSeconds = 3600) of notes older than oldestTimestamp and merges
     * them into the profile. Both loading flags are cleared on success and on failure.
     */
    private suspend fun executeLoadOlderNotes(relayUrl: String, oldestTimestamp: Long) {
        Log.i(TAG, "🚀 [EXECUTE] Starting executeLoadOlderNotes for $relayUrl, timestamp: $oldestTimestamp")
        _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true, isLoadingNewerNotes = false)
        
        try {
            Log.d(TAG, "📞 [EXECUTE] Calling loadOlderNotes service method...")
            val older = relayInfoService.loadOlderNotes(relayUrl, oldestTimestamp, pageWidthSeconds = 3600)
            Log.i(TAG, "📞 [EXECUTE] Service returned ${older.size} older notes")
            
            val current = _uiState.value.profile?.notes ?: emptyList()
            // distinctBy keeps the copy already on screen when an id repeats, and the list is then
            // re-sorted newest first. Example: current [t=300, t=200] plus older [t=200 duplicate,
            // t=150] gives [300, 200, 150].
            val combined = (current + older).distinctBy { it.id }.sortedByDescending { it.createdAt }
            _uiState.value = _uiState.value.copy(
                profile = _uiState.value.profile?.copy(notes = combined),
                isLoadingOlderNotes = false
            )
            // Only the older page is scanned for missing parents and quotes; the notes already on
            // screen were scanned when they arrived.
            prefetchMissingRefsForNotes(older, MissingNotePrefetcher.Priority.BULK_FEED)
        } catch (e: Exception) {
            Log.e(TAG, "❌ Failed to load older notes for $relayUrl", e)
            _uiState.value = _uiState.value.copy(
                isLoadingOlderNotes = false,
                isLoadingNewerNotes = false,
                errorMessage = "Failed to load older notes: ${e.message}"
            )
        } finally {
            Log.i(TAG, "✅ LoadOlderNotes operation completed")
        }
    }
    /**
     * Fetch up to three ranked windows walking back from [until] (or now if
     * null), widening the window fourfold each step up to one year. Stops
     * early once 20 results are collected, the window reaches one year, or
     * the window starts before 1_500_000_000.
     */
    internal suspend fun fetchRankedWindow(
        relayUrl: String,
        search: String,
        kinds: List<Int>,
        until: Long?,
        startWidth: Long
    ): RankedWindowPage {
        var windowWidth = startWidth
        // Without an explicit upper bound the first window ends 15 minutes (900 seconds) after
        // now, so events stamped slightly ahead of this device's clock still fall inside it.
        var windowUntil = until ?: (System.currentTimeMillis() / 1000L + 15 * 60L)
        var accumulated = SearchResults()
        var lastWindowSince = windowUntil - windowWidth
        val maxIterations = 3
        var iter = 0
        while (true) {
            val windowSince = windowUntil - windowWidth
            lastWindowSince = windowSince
            val windowLabel = windowWidth / 86_400L
            Log.i(TAG, "Ranked window ${windowLabel}d: since=$windowSince until=${until?.toString() ?: "now"}")
            // When the caller passed no until, every call goes without an upper bound and only
            // since moves back, so each wider query also covers the newer windows;
            // appendSearchResults drops the repeated ids.
            val res = relayInfoService.searchRelayNip50(
                relayUrl, search, kinds,
                limit = 150,
                timeoutMs = searchTimeoutMs(),
                until = if (until != null) windowUntil else null,
                upstreamFiltered = true,
                since = windowSince
            )
            accumulated = appendSearchResults(accumulated, res)
            // Twenty accumulated results are enough for one page.
            if (accumulated.totalResults >= 20) break
            // One-year cap on the window width.
            if (windowWidth >= 31_536_000L) break
            val floorSec = windowSince
            // The window has reached back past the floor timestamp 1_500_000_000, so no older
            // window is tried.
            if (floorSec < 1_500_000_000L) {
                break
            }
            windowUntil = windowSince - 1L
            // Each step ends the next window one second before the last one started and quadruples
            // its width. Example with startWidth 604800: queries of 604800, 2419200 and 9676800
            // seconds run; after the third the width becomes 31536000 (capped) and iter reaches 3,
            // ending the loop.
            windowWidth = (windowWidth * 4L).coerceAtMost(31_536_000L)
            iter += 1
            if (iter >= maxIterations) break
        }
        // since is the start of the last window queried and width is the width prepared for the
        // next one; windowedCursor turns these into the next cursor.
        return RankedWindowPage(accumulated, lastWindowSince, windowWidth)
    }
    internal fun filterRelayFullTextResults(raw: SearchResults, query: String): SearchResults {
        // Splitting on runs of whitespace and dropping blanks turns "  Relay   Tools " into the
        // terms [relay, tools].
        val terms = query.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }
        // A blank query leaves the relay's results untouched.
        if (terms.isEmpty()) return raw

        fun matches(vararg fields: String?): Boolean {
            // Fields are joined with a newline, and terms contain no whitespace, so a term cannot
            // match across two fields. Every term must appear: terms [relay, tools] match "relay
            // stuff by tools" but not "relay only".
            val haystack = fields.filterNotNull().joinToString("\n").lowercase()
            return terms.all { it in haystack }
        }

        return SearchResults.of(
            notes = raw.notes.filter { matches(it.content, it.authorDisplayName) },
            topics = raw.topics.filter { matches(it.content, it.displayTitle, it.authorDisplayName) },
            books = raw.books.filter {
                matches(it.getDisplayTitle(), it.summary, it.getDisplayAuthor(), it.getHashtags().joinToString(" "))
            },
            articles = raw.articles.filter {
                matches(it.getDisplayTitle(), it.summary, it.content, it.getDisplayAuthor(), it.getHashtags().joinToString(" "))
            },
            profiles = raw.profiles.filter {
                matches(it.name, it.displayName, it.nip05, it.about)
            }
        )
    }
    /**
     * Publication ids list articles before books. Profiles yield no ids, so a sweep cannot target
     * the profiles tab.
     */
    private fun idsForTab(tab: ResultFilter, r: SearchResults): List<String> = when (tab) {
        ResultFilter.NOTES_ONLY -> r.notes.map { it.id }
        ResultFilter.TOPICS_ONLY -> r.topics.map { it.id }
        ResultFilter.PUBLICATIONS_ONLY -> r.articles.map { it.id } + r.books.map { it.id }
        ResultFilter.PROFILES_ONLY -> emptyList()
    }
    private fun isBrainstormRelay(): Boolean = searchRelayInfo()?.isBrainstormSearch == true
    /**
     * Builds the event kinds to query in a fixed order. Example: {NOTES, PROFILES} gives [1, 1111,
     * 0]; an empty set gives an empty list.
     */
    internal fun kindsFor(selectedKinds: Set<SearchKind>): List<Int> = buildList {
        if (selectedKinds.contains(SearchKind.NOTES)) {
            add(1)
            add(1111)
        }
        if (selectedKinds.contains(SearchKind.PUBLICATIONS)) {
            add(30023)
            add(30040)
        }
        if (selectedKinds.contains(SearchKind.PROFILES)) {
            add(0)
        }
    }
    /** Kinds to query for a result tab. */
    private fun kindsForTab(tab: ResultFilter): List<Int> = when (tab) {
        // Topics map to kind 11 only; profiles give an empty list, which makes requerySweepMatches
        // return at once.
        ResultFilter.NOTES_ONLY -> kindsFor(setOf(SearchKind.NOTES))
        ResultFilter.TOPICS_ONLY -> listOf(11)
        ResultFilter.PUBLICATIONS_ONLY -> kindsFor(setOf(SearchKind.PUBLICATIONS))
        ResultFilter.PROFILES_ONLY -> emptyList()
    }
    /**
     * A search lens is identified by relay plus observer, with "auth" standing in when no observer
     * is set. Example: relay R with no observer gives "R|auth".
     */
    internal fun lensKey(relayUrl: String, o: SearchOptions): String =
        "$relayUrl|${o.observerHex ?: "auth"}"
    internal fun loadMoreLabelFor(cursor: SearchCursor?): String? {
        // windowUntil is in seconds, hence the multiplication for Date; with no cursor or no
        // window end there is no label.
        val windowUntil = cursor?.windowUntil ?: return null
        return "Load more · before " +
            SimpleDateFormat("MMM d", Locale.getDefault()).format(Date(windowUntil * 1000L))
    }

    /**
     * With preserveRelayOrder the relay's ranking is kept and local items only fill in ids the
     * relay did not return. Otherwise local copies win on duplicate ids and the merged list is
     * sorted newest first.
     */
    internal fun mergeSearchResults(
        local: SearchResults,
        relay: SearchResults,
        preserveRelayOrder: Boolean = false
    ): SearchResults {
        // Relay order wins when preserved; otherwise newest first.
        fun <T> merge(
            localItems: List<T>,
            relayItems: List<T>,
            id: (T) -> String,
            createdAt: (T) -> Long
        ): List<T> =
            if (preserveRelayOrder) {
                (relayItems + localItems).distinctBy(id)
            } else {
                (localItems + relayItems).distinctBy(id).sortedByDescending(createdAt)
            }

        val notes = merge(local.notes, relay.notes, { it.id }, { it.createdAt })
        val topics = merge(local.topics, relay.topics, { it.id }, { it.createdAt })
        val books = merge(local.books, relay.books, { it.id }, { it.createdAt })
        val articles = merge(local.articles, relay.articles, { it.id }, { it.createdAt })
        // Profiles have no timestamp, so they are not sorted; relay profiles come first and win on
        // a repeated pubkey.
        val profiles = (relay.profiles + local.profiles).distinctBy { it.pubkey }
        return SearchResults.of(notes, topics, books, articles, profiles)
    }
    /**
     * Shared path for NIP-29 moderation events: sign the given kind and tags, submit them and wait
     * for the relay's answer, then report success or the relay's reason in moderationState.
     * onSuccess runs before the kind-1 refresh and before the success message is set.
     */
    private fun moderationAction(
        kind: Int,
        tags: List<List<String>>,
        successMsg: String,
        onSuccess: () -> Unit = {}
    ) {
        // Without a shown relay nothing happens and isProcessing is not set.
        val relayUrl = currentRelayUrl ?: return
        _moderationState.value = _moderationState.value.copy(
            isProcessing = true,
            successMessage = null,
            error = null
        )
        viewModelScope.launch {
            val signed = relayInfoService.signGroupEvent(kind, tags)
            // A null from signGroupEvent means signing failed or was refused; nothing is
            // submitted.
            if (signed == null) {
                _moderationState.value = _moderationState.value.copy(
                    isProcessing = false,
                    error = "Failed to sign"
                )
                return@launch
            }
            // suspendSubmit returns null when the relay accepted the event and the refusal text
            // otherwise.
            val error = suspendSubmit(relayUrl, signed)
            if (error == null) {
                onSuccess()
                relayInfoService.refresh(relayUrl, 1)
                _moderationState.value = _moderationState.value.copy(
                    isProcessing = false,
                    successMessage = successMsg
                )
            } else {
                _moderationState.value = _moderationState.value.copy(
                    isProcessing = false,
                    error = stripRelayPrefix(error)
                )
            }
        }
    }
    private fun normalizePubkey(input: String): String? {
        // Input is trimmed first. npub and nprofile strings are decoded by Nip19Utils; a
        // 64-character hex string is lowercased; anything else gives null, which callers report as
        // an invalid pubkey or ignore.
        val trimmed = input.trim()
        if (trimmed.startsWith("npub1") || trimmed.startsWith("nprofile1")) {
            return Nip19Utils.extractPubkey(trimmed)
        }
        if (Regex("^[0-9a-fA-F]{64}$").matches(trimmed)) {
            return trimmed.lowercase()
        }
        return null
    }
    private fun normalizeRelayUrlForPreview(url: String): String =
        try {
            var normalized = url.trim().lowercase()
            if (normalized.endsWith("/")) {
                normalized = normalized.dropLast(1)
            }
            if (!normalized.startsWith("wss://") && !normalized.startsWith("ws://")) {
                normalized = "wss://$normalized"
            }
            if (normalized.startsWith("ws://")) {
                normalized.replace("ws://", "wss://")
            } else {
                normalized
            }
        } catch (e: Exception) {
            url
        }
    internal fun observerCanFailClosed(o: SearchOptions, isBrainstorm: Boolean): Boolean =
        isBrainstorm && !o.includeSpam && (o.observerHex != null || isRelayAuthenticated())
    internal fun oldestCreatedAt(r: SearchResults): Long? =
        (r.notes.asSequence().map { it.createdAt } +
            r.topics.asSequence().map { it.createdAt } +
            r.books.asSequence().map { it.createdAt } +
            r.articles.asSequence().map { it.createdAt }).minOrNull()
    private fun groupChatAuthListener(
        relayUrl: String,
        group: Nip29Group,
        joinRequestsByPubkey: ConcurrentHashMap<String, GroupChatMessage>,
        messagesById: ConcurrentHashMap<String, GroupChatMessage>,
        store: DismissedJoinRequestStore?
    ): (String) -> Unit = { authedRelayUrl ->
        // Only react to AUTH on the relay hosting this group.
        if (authedRelayUrl.trimEnd('/') == relayUrl.trimEnd('/')) {
            viewModelScope.launch {
                onGroupChatAuthRequired(group, relayUrl, joinRequestsByPubkey, messagesById, store)
            }
        }
    }

    /** Opens a group's chat: its messages and join requests, subscribed again after AUTH, until closed. */
    fun openGroupChat(group: Nip29Group) {
        // The previous subscription and AUTH listener are removed before the state is reset, so
        // callbacks for an earlier group cannot write into the new one. Fresh maps per open keep
        // messages and join requests of different groups apart.
        val relayUrl = currentRelayUrl ?: return
        groupChatSubId?.let { relayInfoService.unsubscribeGroupTimeline(relayUrl, it) }
        groupChatAuthListener?.let { relayInfoService.removeAuthSuccessListener(it) }
        _groupChatState.value = GroupChatUiState(group = group, isLoading = true)
        val joinRequests = ConcurrentHashMap<String, GroupChatMessage>()
        val messages = ConcurrentHashMap<String, GroupChatMessage>()
        // No store means dismissed join requests are not filtered out for this chat.
        val store = appContext?.let { DismissedJoinRequestStore(it) }
        groupChatSubId = trySubscribe(relayUrl, group, joinRequests, messages, store)
        // The listener is registered after the first subscription; it calls
        // onGroupChatAuthRequired when AUTH succeeds on this group's relay.
        groupChatAuthListener = groupChatAuthListener(relayUrl, group, joinRequests, messages, store)
            .also { relayInfoService.addAuthSuccessListener(it) }
    }
    // A join request stays pending unless its author is the current user, already a member,
    // was added (kind 9000) after requesting, or the request was dismissed.
    private fun recomputePending(
        messagesById: ConcurrentHashMap<String, GroupChatMessage>,
        joinRequestsByPubkey: ConcurrentHashMap<String, GroupChatMessage>,
        store: DismissedJoinRequestStore?,
        relayUrl: String,
        group: Nip29Group
    ) {
        // Members come from the group held in state, not from the group argument, so a membership
        // update written by persistAndRefreshMembership is taken into account.
        val members = _groupChatState.value.group?.members ?: emptyList()
        // Newest kind-9000 (add user) time per subject pubkey; messages without a subject are
        // skipped.
        val latestAddByPubkey = HashMap<String, Long>()
        for (message in messagesById.values) {
            if (message.kind == 9000) {
                val subjectPubkey = message.subjectPubkey ?: continue
                latestAddByPubkey[subjectPubkey] =
                    maxOf(latestAddByPubkey[subjectPubkey] ?: 0L, message.createdAt)
            }
        }
        val currentUserHexPubkey = relayInfoService.currentUserHexPubkey
        val pending = joinRequestsByPubkey.values
            .filter { request ->
                request.pubkey != currentUserHexPubkey &&
                    request.pubkey !in members &&
                    (latestAddByPubkey[request.pubkey] ?: -1L) < request.createdAt &&
                    (store == null || !store.isDismissed(relayUrl, group.groupId, request.id))
            }
            .sortedByDescending { it.createdAt }
            .map { request ->
                PendingJoinRequest(
                    request.id,
                    request.pubkey,
                    request.createdAt,
                    request.content,
                    getUserProfile(request.pubkey)
                )
            }
        // The list is sorted newest first and carries whatever profile the cache holds, which may
        // be null.
        _groupChatState.value = _groupChatState.value.copy(pendingJoinRequests = pending)
    }
    /**
     * Starts the group timeline subscription and returns its id. Kind 9021 join requests go into
     * joinRequestsByPubkey; other kinds go into messagesById and the shown message list. End of
     * stored events clears isLoading, and an error clears isLoading and sets both errorMessage and
     * loadError.
     */
    internal fun trySubscribe(
        relayUrl: String,
        group: Nip29Group,
        joinRequestsByPubkey: ConcurrentHashMap<String, GroupChatMessage>,
        messagesById: ConcurrentHashMap<String, GroupChatMessage>,
        store: DismissedJoinRequestStore?
    ): String =
        relayInfoService.subscribeGroupTimeline(
            relayUrl,
            group.groupId,
            onMessage = { message, _ ->
                if (message.kind == 9021) {
                    // Keep only the newest join request per author.
                    val existing = joinRequestsByPubkey[message.pubkey]
                    // Keeps the newest request per author; a request with the same timestamp
                    // replaces the stored one.
                    if (existing == null || message.createdAt >= existing.createdAt) {
                        joinRequestsByPubkey[message.pubkey] = message
                    }
                    recomputePending(messagesById, joinRequestsByPubkey, store, relayUrl, group)
                } else {
                    messagesById[message.id] = message
                    // Map addition lets the subscription's copy replace a message already in state
                    // with the same id, and the chat list is sorted oldest first.
                    val merged = (_groupChatState.value.messages.associateBy { it.id } + messagesById)
                        .values
                        .sortedBy { it.createdAt }
                    _groupChatState.value = _groupChatState.value.copy(messages = merged)
                    // A new add-user event can settle an existing join request, so pending
                    // requests are recomputed.
                    if (message.kind == 9000) {
                        recomputePending(messagesById, joinRequestsByPubkey, store, relayUrl, group)
                    }
                }
                val subjectPubkey = if (message.isSystem()) message.subjectPubkey else message.pubkey
                if (subjectPubkey != null && getUserProfile(subjectPubkey) == null) {
                    requestProfiles(listOf(subjectPubkey))
                }
            },
            onEose = {
                _groupChatState.value = _groupChatState.value.copy(isLoading = false)
            },
            onError = { error ->
                _groupChatState.value = _groupChatState.value.copy(
                    isLoading = false,
                    errorMessage = error,
                    loadError = error
                )
            }
        )
    internal fun parseNeventHex(query: String): String? =
        try {
            // Accepts nevent and note forms after trimming; any other entity, a null route or a
            // parse exception gives null.
            when (val entity = Nip19Parser.uriToRoute(query.trim())?.entity) {
                is NEvent -> entity.hex
                is NNote -> entity.hex
                else -> null
            }
        } catch (e: Exception) {
            Log.w("RelayProfileViewModel", "Failed to parse nevent/note: " + e.message)
            null
        }
    internal fun parseNpubHex(query: String): String? =
        try {
            (Nip19Parser.uriToRoute(query.trim())?.entity as? NPub)?.hex
        } catch (e: Exception) {
            Log.w("RelayProfileViewModel", "Failed to parse npub: " + e.message)
            null
        }

    /**
     * Persist a membership result, then snapshot the updated group list and
     * propagate it to both the profile and group-chat UI states. If
     * [RelayInfoService.publishGroupList] is set, also publishes an updated
     * group list.
     */
    internal fun persistAndRefreshMembership(relayUrl: String, group: Nip29Group, membership: GroupMembership) {
        // Records the new membership with the current time in seconds and the group's name, before
        // the snapshot below reads it back.
        relayInfoService.persistGroupMembership(
            relayUrl = relayUrl,
            groupId = group.groupId,
            entry = PersistedMembership(
                state = membership,
                updatedAt = System.currentTimeMillis() / 1000,
                name = group.name
            )
        )
        // Read after persisting so the list already contains the new membership.
        val updatedGroups = relayInfoService.snapshotGroups(relayUrl)

        _uiState.value.profile?.let { current ->
            _uiState.value = _uiState.value.copy(
                profile = current.copy(groups = updatedGroups)
            )
        }
        // The open chat's group is replaced only when the snapshot contains it.
        updatedGroups.find { it.groupId == group.groupId }?.let { updated ->
            _groupChatState.value = _groupChatState.value.copy(group = updated)
        }

        // Publishing needs both the service's publishGroupList switch and a known user.
        if (relayInfoService.publishGroupList) {
            relayInfoService.currentUserHexPubkey?.let { publishGroupList(relayUrl, it, membership, group) }
        }
    }
    internal fun plainLookupSearch(): String? =
        if (isBrainstormRelay()) "include:spam" else null
    internal fun prefetchMissingRefsForNotes(
        notes: List<RelayNote>,
        priority: MissingNotePrefetcher.Priority
    ) {
        // Seeds the prefetcher with notes it has not seen and queues the parents and quoted events
        // that are neither in this batch nor already resolved.
        if (notes.isEmpty()) return

        // Only scan notes we haven't looked at yet.
        val newNotes = notes.asSequence()
            .filter { it.id.isNotBlank() && prefetchScannedNoteIds.add(it.id) }
            .toList()
        if (newNotes.isEmpty()) return

        // Seed the prefetcher's resolved map with the new notes.
        val prefetcher = relayInfoService.missingNotePrefetcher
        // Seeding happens before the missing set is built, so the resolved map read below already
        // includes this batch.
        prefetcher.seedResolved(newNotes)

        // Built from the whole batch, not only the new notes. Example: note A replies to B and
        // both are in the batch, so B is not queued; note C quotes D, which is neither loaded nor
        // resolved, so D is queued.
        val existing = notes.asSequence().map { it.id }.toHashSet()
        val alreadyResolved = prefetcher.resolved.value.keys
        val missing = HashSet<String>()
        for (n in newNotes) {
            for (parentId in n.parentEventIds) {
                if (parentId.isNotBlank() && parentId !in existing && parentId !in alreadyResolved) {
                    missing.add(parentId)
                }
            }
            for (quoteId in n.quotedEventIds) {
                if (quoteId.isNotBlank() && quoteId !in existing && quoteId !in alreadyResolved) {
                    missing.add(quoteId)
                }
            }
        }

        if (missing.isEmpty()) {
            UtilHelpers.logDebug(
                "🔎 Prefetch scan: ", newNotes.size, " new notes, no missing refs",
                "RelayProfileViewModel"
            )
            return
        }
        Log.d(
            "RelayProfileViewModel",
            "🔎 Prefetch scan: ${newNotes.size} new notes → ${missing.size} missing refs (priority=$priority)"
        )
        // enqueueAsync gets the missing ids, the notes that referenced them and the priority
        // passed by the caller.
        prefetcher.enqueueAsync(missing, newNotes, priority)
    }
    /**
     * Remove the swept ids from the current search results.
     */
    private fun pruneSweptFromResults(sweptIds: List<String>) {
        if (sweptIds.isEmpty()) return
        // Ids are put in a hash set so the filters below check membership in constant time;
        // profiles are left as they are because sweeps never target them.
        val swept = sweptIds.toHashSet()
        val current = _uiState.value.searchResults ?: return
        _uiState.value = _uiState.value.copy(
            searchResults = SearchResults.of(
                notes = current.notes.filter { it.id !in swept },
                topics = current.topics.filter { it.id !in swept },
                books = current.books.filter { it.id !in swept },
                articles = current.articles.filter { it.id !in swept },
                profiles = current.profiles
            )
        )
    }
    /**
     * Re-run the per-tab search query against [relayUrl] and return the
     * list of event ids that are not yet in [SearchSweepStatus.sweptIds].
     *
     * On Brainstorm relays the query is sorted by most recent, and full-text
     * results are not filtered locally.
     *
     * Walks backwards page by page (up to five pages) while the relay returns
     * full pages. Any failure yields an empty list.
     */
    private suspend fun requerySweepMatches(relayUrl: String, status: SearchSweepStatus): List<String> {
        val kinds = kindsForTab(status.tab)
        // Tabs without kinds (profiles) cannot be swept on the relay.
        if (kinds.isEmpty()) return emptyList()

        val type = detectSearchType(status.query)
        val brainstorm = isBrainstormRelay()
        // Brainstorm queries switch to most-recent sort, otherwise the options of the last search
        // are reused as they are.
        val sweepOptions = if (brainstorm) lastSearchOptions.copy(sort = SearchSort.RECENT) else lastSearchOptions
        val fullQuery =
            buildNip50Search(status.query, sweepOptions, isBrainstorm = brainstorm)

        fun collect(results: SearchResults): List<String> {
            // On other relays full-text hits are checked locally against the query with its search
            // tokens stripped, the same filter the normal search applies.
            val filtered =
                if (type == SearchType.FULL_TEXT && !brainstorm) {
                    val core = stripSearchTokens(status.query)
                    filterRelayFullTextResults(results, core)
                } else results

            // Ids the sweep already banned are removed, so a requery returns only new work.
            return idsForTab(status.tab, filtered)
                .distinct()
                .filterNot { status.sweptIds.contains(it) }
        }

        val limit = 150
        val maxPages = 5
        var cursor: Long? = null

        // Page backwards until a page has new matches or the relay window is exhausted.
        for (page in 0 until maxPages) {
            val results: SearchResults? = try {
                when (type) {
                    SearchType.NPUB -> {
                        // An npub that fails to parse ends the requery with nothing to do.
                        val authorHex = parseNpubHex(status.query) ?: return emptyList()
                        relayInfoService.searchRelayByAuthor(
                            relayUrl = relayUrl,
                            pubkeyHex = authorHex,
                            kinds = kinds,
                            limit = limit,
                            timeoutMs = searchTimeoutMs(),
                            until = cursor,
                            search = plainLookupSearch()
                        )
                    }

                    SearchType.FULL_TEXT ->
                        relayInfoService.searchRelayNip50(
                            relayUrl = relayUrl,
                            search = fullQuery,
                            kinds = kinds,
                            limit = limit,
                            timeoutMs = searchTimeoutMs(),
                            until = cursor
                        )

                    else ->
                        null
                }
            } catch (_: Throwable) {
                // A failed page ends this sweep tick with no matches.
                return emptyList()
            }

            if (results == null) return emptyList()
            val matches = collect(results)
            if (matches.isNotEmpty()) return matches
            // A page with no timed items gives no cursor to continue from.
            val oldest = oldestCreatedAt(results) ?: break
            // A short page means the relay has nothing older; a page whose oldest item is not
            // older than the cursor would repeat itself.
            if (results.totalResults < limit || (cursor != null && oldest >= cursor)) break
            // One second before the oldest item, so the next page is strictly older. Example: a
            // full page of 150 with oldest item at 1000 and no new matches sets the next until to
            // 999.
            cursor = oldest - 1
        }
        return emptyList()
    }
    /**
     * Returns the logged-in user's hex pubkey from the Amber signer, or null
     * if none is available.
     */
    private fun resolveLoggedInPubkeyHex(): String? {
        // Returns the hex form of the signer's current pubkey, or null when there is no signer or
        // no pubkey.
        amberSignerManager?.getCurrentPubKey()?.let { npubStr ->
            return AmberSignerManager.normalizePubkeyToHex(npubStr)
        }
        return null
    }

    /**
     * Bans the given ids one at a time through the relay management service, updating
     * searchSweepStatus after each and removing confirmed ids from the shown results. Afterwards a
     * relay-side sweep looks for more matches and either finishes or waits for the user to
     * continue.
     */
    private suspend fun runSweepBatch(
        relayUrl: String,
        ids: List<String>,
        reason: String,
    ) {
        // Per-id banevent requests, paced 300 ms apart (backing off on failures). Tap Stop to halt.
        val controller = getManagementController(relayUrl)
        val managementService = controller?.service
        // Without a management service (for example no signer) the sweep ends at once with an
        // explanation.
        if (managementService == null) {
            _searchSweepStatus.value = _searchSweepStatus.value?.copy(
                phase = SweepPhase.COMPLETED,
                errorMessage = "Management service unavailable"
            )
            return
        }

        // Taken from the status so elapsed time counts from the sweep's start; falls back to now
        // when the status is missing or has no start time.
        val startedAt = _searchSweepStatus.value?.startedAtMs ?: System.currentTimeMillis()
        // A blank reason is sent as no reason.
        val banReason = reason.ifBlank { null }
        // Ids the relay confirmed as banned; pruned from the results in batches.
        val stamped = mutableListOf<String>()
        var consecutiveFailures = 0
        var delayMs = 300L
        for (id in ids) {
            // Re-check for stop on each iteration
            val running = _searchSweepStatus.value
            // Stop or dismiss changes the phase or clears the status; confirmed ids are pruned
            // before leaving so the results match what was banned.
            if (running == null || running.phase != SweepPhase.RUNNING) {
                pruneSweptFromResults(stamped)
                return
            }
            _searchSweepStatus.value = running.copy(
                currentShortId = id.take(8),
                elapsedMs = System.currentTimeMillis() - startedAt
            )
            // A thrown exception becomes a failure result carrying its message, so one bad id does
            // not end the loop.
            val r = runCatching { managementService.banEvent(relayUrl, id, banReason) }
                .getOrElse { e -> RelayManagementService.RelayManagementResult.failure(e.message ?: "error") }
            // The status was dismissed while the ban ran; the sweep ends without further updates.
            val cur = _searchSweepStatus.value ?: return
            if (r.success) {
                stamped.add(id)
                _searchSweepStatus.value = cur.copy(
                    done = cur.done + 1,
                    sweptIds = cur.sweptIds + id,
                    elapsedMs = System.currentTimeMillis() - startedAt
                )
                // Flush the stamp on progress (every 10).
                if (stamped.size >= 10) {
                    // Results are pruned in groups of ten confirmed bans rather than after each
                    // one, so the list updates at steady intervals.
                    pruneSweptFromResults(stamped.toList())
                    stamped.clear()
                }
                consecutiveFailures = 0
                // A success resets both the failure streak and the pause between requests.
                delayMs = 300L
            } else {
                // A 403 means the admin identity isn't authorized for this relay —
                // every remaining id would 403 identically. Stop immediately
                // instead of burning the batch.
                if (r.isUnauthorized) {
                    pruneSweptFromResults(stamped)
                    _searchSweepStatus.value = cur.copy(
                        phase = SweepPhase.COMPLETED,
                        currentShortId = null,
                        errorMessage = "Stopped: relay rejected admin auth (403)",
                    )
                    return
                }
                consecutiveFailures++
                // Track the id that won't ban.
                _searchSweepStatus.value = cur.copy(
                    failed = cur.failed + 1,
                    failedIds = cur.failedIds + id,
                    elapsedMs = System.currentTimeMillis() - startedAt
                )
                // Ten failures in a row end the sweep with a message giving the count.
                if (consecutiveFailures >= 10) {
                    pruneSweptFromResults(stamped)
                    _searchSweepStatus.value = _searchSweepStatus.value?.copy(
                        phase = SweepPhase.COMPLETED,
                        currentShortId = null,
                        errorMessage = "Stopped after $consecutiveFailures consecutive failures"
                    )
                    return
                }
                // Each failure doubles the pause up to five seconds: 300, 600, 1200, 2400, 4800,
                // then 5000 ms.
                delayMs = (delayMs * 2).coerceAtMost(5_000L)
            }
            // Yield briefly so tap-Stop can flip phase before the next iteration.
            delay(delayMs)
        }
        pruneSweptFromResults(stamped)
        // Drained this batch. For a relay-side sweep, re-query the relay for
        // remaining matches; if any are left the sweep awaits continuation.
        val stillRunning = _searchSweepStatus.value ?: return
        // The user stopped the sweep during the last ids; the stopped phase is left as it was.
        if (stillRunning.phase != SweepPhase.RUNNING) return // Stopped mid-drain
        if (stillRunning.relaySide) {
            val stillMatched = requerySweepMatches(relayUrl, stillRunning)
            val total = stillMatched.size
            // total is replaced by the number of matches still on the relay; with none left the
            // sweep completes, otherwise it waits for continueSearchSweep.
            _searchSweepStatus.value = stillRunning.copy(
                phase = if (total > 0) SweepPhase.AWAITING_CONTINUATION else SweepPhase.COMPLETED,
                currentShortId = null,
                elapsedMs = System.currentTimeMillis() - startedAt,
                total = total,
            )
        } else {
            // A sweep over loaded results only completes once its ids are drained.
            _searchSweepStatus.value = stillRunning.copy(
                phase = SweepPhase.COMPLETED,
                currentShortId = null,
                elapsedMs = System.currentTimeMillis() - startedAt
            )
        }
    }
    /**
     * Author-name client-side filter for previewed Notes/Topics/Books/Articles.
     * No relay round-trip; substring-matches the lowercased query against the
     * loaded posts' authorDisplayName / authorProfile.name / authorProfile.displayName
     * (Notes+Topics), Book.displayAuthor, and Article displayAuthor/profile name.
     */
    private fun searchByAuthorName(
        previewedNotes: List<RelayNote>,
        previewedTopics: List<Kind11Note>,
        previewedBooks: List<Book>,
        previewedArticles: List<Article>,
        query: String
    ): SearchResults {
        // Case folding uses Locale.ROOT so the match does not depend on the device language. An
        // empty query matches every item, because every string contains the empty string.
        val q = query.lowercase(Locale.ROOT)
        val notes = previewedNotes.filter { n ->
            n.authorDisplayName.lowercase(Locale.ROOT).contains(q) ||
            n.authorProfile?.name?.lowercase(Locale.ROOT)?.contains(q) == true ||
            n.authorProfile?.displayName?.lowercase(Locale.ROOT)?.contains(q) == true
        }
        val topics = previewedTopics.filter { n ->
            n.authorDisplayName.lowercase(Locale.ROOT).contains(q) ||
            n.authorProfile?.name?.lowercase(Locale.ROOT)?.contains(q) == true ||
            n.authorProfile?.displayName?.lowercase(Locale.ROOT)?.contains(q) == true
        }
        val books = previewedBooks.filter { b ->
            b.getDisplayAuthor().lowercase(Locale.ROOT).contains(q)
        }
        val articles = previewedArticles.filter { a ->
            a.getDisplayAuthor().lowercase(Locale.ROOT).contains(q) ||
            a.authorProfile?.name?.lowercase(Locale.ROOT)?.contains(q) == true ||
            a.authorProfile?.displayName?.lowercase(Locale.ROOT)?.contains(q) == true
        }
        return SearchResults(
            notes = notes,
            topics = topics,
            books = books,
            articles = articles,
            totalResults = notes.size + topics.size + books.size + articles.size
        )
    }
    /**
     * Event-id client-side filter for previewed Notes/Topics/Books/Articles.
     * No relay round-trip. Case-insensitive; matches a full id or a
     * substring of one.
     */
    private fun searchByEventId(
        previewedNotes: List<RelayNote>,
        previewedTopics: List<Kind11Note>,
        previewedBooks: List<Book>,
        previewedArticles: List<Article>,
        query: String
    ): SearchResults {
        // The query is trimmed and lowercased; an id matches when it contains the query, so a full
        // id or any fragment of one works. An empty query matches every item.
        val q = query.trim().lowercase(Locale.ROOT)
        val notes = previewedNotes.filter { n -> n.id.lowercase(Locale.ROOT) == q || n.id.lowercase(Locale.ROOT).contains(q) }
        val topics = previewedTopics.filter { n -> n.id.lowercase(Locale.ROOT) == q || n.id.lowercase(Locale.ROOT).contains(q) }
        val books = previewedBooks.filter { b -> b.id.lowercase(Locale.ROOT) == q || b.id.lowercase(Locale.ROOT).contains(q) }
        val articles = previewedArticles.filter { a -> a.id.lowercase(Locale.ROOT) == q || a.id.lowercase(Locale.ROOT).contains(q) }
        return SearchResults(
            notes = notes,
            topics = topics,
            books = books,
            articles = articles,
            totalResults = notes.size + topics.size + books.size + articles.size
        )
    }

    /**
     * Full-text search across notes, topics, books and articles.
     */
    private fun searchByFullText(
        notes: List<RelayNote>, topics: List<Kind11Note>, books: List<Book>, articles: List<Article>, query: String
    ): SearchResults {
        // The whole query is matched as one substring, unlike filterRelayFullTextResults which
        // requires each word separately. Case folding here uses the default locale.
        val q = query.lowercase()
        val matchedNotes = notes.filter { note ->
            note.content.lowercase().contains(q) ||
                    note.authorDisplayName.lowercase().contains(q) ||
                    (note.authorProfile?.name?.lowercase()?.contains(q) == true) ||
                    (note.authorProfile?.displayName?.lowercase()?.contains(q) == true)
        }

        val matchedTopics = topics.filter { topic ->
            topic.content.lowercase().contains(q) ||
                    topic.displayTitle.lowercase().contains(q) ||
                    topic.authorDisplayName.lowercase().contains(q) ||
                    (topic.authorProfile?.name?.lowercase()?.contains(q) == true) ||
                    (topic.authorProfile?.displayName?.lowercase()?.contains(q) == true)
        }

        val matchedBooks = books.filter { book ->
            book.getDisplayTitle().lowercase().contains(q) ||
                    (book.summary?.lowercase()?.contains(q) == true) ||
                    (book.getDisplayAuthor().lowercase().contains(q)) ||
                    book.getHashtags().any { it.lowercase().contains(q) }
        }

        val matchedArticles = articles.filter { article ->
            article.getDisplayTitle().lowercase().contains(q) ||
                    (article.summary?.lowercase()?.contains(q) == true) ||
                    article.content.lowercase().contains(q) ||
                    article.getDisplayAuthor().lowercase().contains(q) ||
                    article.getHashtags().any { it.lowercase().contains(q) }
        }

        return SearchResults(
            notes = matchedNotes,
            topics = matchedTopics,
            books = matchedBooks,
            articles = matchedArticles,
            totalResults = matchedNotes.size + matchedTopics.size + matchedBooks.size + matchedArticles.size
        )
    }
    /**
     * Search by event ID (nevent or note) across all content types.
     */
    private fun searchByNeventId(
        notes: List<RelayNote>, topics: List<Kind11Note>, books: List<Book>, articles: List<Article>, query: String
    ): SearchResults {
        // Decodes the nevent or note to a hex id and reuses the id filter; an unparseable query
        // returns empty results rather than everything.
        val targetId = try {
            when (val entity = Nip19Parser.uriToRoute(query.trim())?.entity) {
                is NEvent -> entity.hex
                is NNote -> entity.hex
                else -> null
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse nevent/note: ${e.message}")
            null
        }
        if (targetId == null) return SearchResults()
        return searchByEventId(notes, topics, books, articles, targetId)
    }
    /**
     * Search by npub -- filter all content by author pubkey.
     */
    private fun searchByNpub(
        notes: List<RelayNote>, topics: List<Kind11Note>, books: List<Book>, articles: List<Article>, query: String
    ): SearchResults {
        // Items match only when their pubkey equals the decoded npub's hex; a query that is not an
        // npub returns empty results.
        val targetPubkey = try {
            val parsed = Nip19Parser.uriToRoute(query.trim())?.entity
            (parsed as? NPub)?.hex
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse npub: ${e.message}")
            null
        } ?: return SearchResults()

        val matchedNotes = notes.filter { it.pubkey == targetPubkey }
        val matchedTopics = topics.filter { it.pubkey == targetPubkey }
        val matchedBooks = books.filter { it.pubkey == targetPubkey }
        val matchedArticles = articles.filter { it.pubkey == targetPubkey }

        return SearchResults(
            notes = matchedNotes,
            topics = matchedTopics,
            books = matchedBooks,
            articles = matchedArticles,
            totalResults = matchedNotes.size + matchedTopics.size + matchedBooks.size + matchedArticles.size
        )
    }
    /**
     * Relay info of the current profile, used by search.
     */
    internal fun searchRelayInfo(): RelayInformation? {
        // Null until a profile is loaded, so isBrainstormRelay is false and searches use the
        // 10-second timeout before then.
        val state = _uiState.value
        return state.profile?.info
    }
    /**
     * Timeout for search requests; longer for Brainstorm relays.
     */
    internal fun searchTimeoutMs(): Long = if (isBrainstormRelay()) 20_000L else 10_000L
    /**
     * Split a getEvents() result into kind 11 notes (topics) and other events.
     */
    internal fun splitByIdResults(found: List<RelayNote>): SearchResults {
        // Kind-11 events are rebuilt as topics with title and image URLs extracted; every other
        // kind stays a note. totalResults counts both.
        val topics = found.filter { it.kind == 11 }.map { note ->
            Kind11Note(
                id = note.id, pubkey = note.pubkey, content = note.content,
                createdAt = note.createdAt, title = Kind11Note.extractTitle(note.tags),
                tags = note.tags, authorProfile = note.authorProfile,
                imageUrls = Kind11Note.extractImageUrls(note.content)
            )
        }
        return SearchResults(
            notes = found.filter { it.kind != 11 }, topics = topics,
            totalResults = found.size
        )
    }
    /**
     * Example: "Relay rejected event: blocked: spam " becomes "blocked: spam".
     */
    internal fun stripRelayPrefix(error: String): String =
        error.removePrefix("Relay rejected event: ").trim()
    /**
     * Submits a signed event to the relay and suspends until the relay answers.
     */
    /** Null when the relay accepted the event, else the relay's reason for refusing it. */
    private suspend fun suspendSubmit(
        relayUrl: String,
        json: String
    ): String? = suspendCancellableCoroutine { cont ->
        viewModelScope.launch {
            // submitEvent runs in its own viewModelScope coroutine. The isActive checks make the
            // first callback resume the caller and ignore a second callback or one arriving after
            // the caller was cancelled.
            relayInfoService.submitEvent(
                relayUrl,
                json,
                { _ -> if (cont.isActive) cont.resume(null) },
                { error -> if (cont.isActive) cont.resume(error) }
            )
        }
    }
    /**
     * Moves the ranked search window to end just before the page's start.
     * Stops once the window reaches back before 1_500_000_000 (2017) or an empty page already spans a year.
     */
    internal fun windowedCursor(base: SearchCursor, page: RankedWindowPage): SearchCursor? {
        // Continues while the page start is at or after the floor timestamp and the page either
        // found something or was narrower than a year. Example: an empty page one year wide ends
        // paging; an empty 28-day page continues with the wider width the page carries.
        if (page.since >= 1_500_000_000L && (page.results.totalResults != 0 || page.width < 31_536_000L)) {
            return base.copy(windowUntil = page.since - 1L, windowWidth = page.width)
        }
        return null
    }
    fun approveJoinRequest(req: PendingJoinRequest) {
        // Adds the requester as a member with no roles (kind 9000) and removes the request from
        // the list at once, before the relay answers; the outcome appears in moderationState.
        val group = _groupChatState.value.group ?: return
        putGroupUser(group.groupId, req.pubkey, emptyList())
        _groupChatState.value = _groupChatState.value.copy(
            pendingJoinRequests = _groupChatState.value.pendingJoinRequests.filter { it.pubkey != req.pubkey }
        )
    }

    /**
     * Explicit user ban on this relay through its management service.
     */
    fun banPubkey(pubkey: String, reason: String?) {
        val relayUrl = currentRelayUrl ?: return
        viewModelScope.launch {
            // The controller is fetched inside the coroutine; without a signer it is null and the
            // user sees that management is unavailable.
            val service = getManagementController(relayUrl)?.service
            if (service == null) {
                _banUserResult.value = "Relay management unavailable"
                return@launch
            }
            // An exception becomes a null result and is reported as "Ban failed: error".
            val result = runCatching { service.banPubkey(relayUrl, pubkey, reason) }.getOrNull()
            _banUserResult.value = if (result?.success == true) "User banned from relay"
                else "Ban failed: ${result?.errorMessage ?: "error"}"
        }
    }
    fun cancelSearchSweep() {
        // Unlike dismissSearchSweep the status stays visible with phase CANCELLED; the batch loop
        // also sees the phase change on its next id.
        sweepJob?.cancel()
        sweepJob = null
        _searchSweepStatus.value = _searchSweepStatus.value?.copy(
            phase = SweepPhase.CANCELLED,
            currentShortId = null
        )
    }
    fun changeNoteViewType(newViewType: NoteViewType) {
        val currentProfile = _uiState.value.profile
        if (currentProfile == null) {
            Log.w(TAG, "Cannot change note view type - no profile loaded")
            return
        }
        
        Log.d(TAG, "🔄 Changing note view type from ${_uiState.value.currentNoteViewType} to $newViewType")
        
        // Grouping is computed once from the notes loaded now; switching to another type clears
        // it.
        val groupedNotes = if (newViewType == NoteViewType.GROUPED_BY_AUTHOR) {
            NoteViewUtils.groupNotesByAuthor(currentProfile.notes)
        } else {
            emptyList()
        }
        
        _uiState.value = _uiState.value.copy(
            currentNoteViewType = newViewType,
            groupedAuthorNotes = groupedNotes
        )
        
        Log.d(TAG, "✅ Note view type changed to $newViewType")
    }
    fun clearBanUserResult() { _banUserResult.value = null }
    /**
     * Only the coarse status is reset; the detailed overlays have their own clear methods.
     */
    fun clearBroadcastStatus() {
        _broadcastStatus.value = BroadcastStatus.Idle
    }
    fun clearComposeNoteState() {
        // Keeps the rest of the compose state and turns off both message banners.
        _composeNoteState.value = _composeNoteState.value.copy(showSuccessMessage = false, showErrorMessage = false)
    }
    fun clearCreateGroupState() {
        // Back to defaults: not creating, no created id, no error.
        _createGroupState.value = CreateGroupUiState()
    }
    fun clearDetailedNoteBroadcastStatus() {
        _detailedNoteBroadcastStatus.value = null
    }
    fun clearDetailedThreadBroadcastStatus() {
        _detailedThreadBroadcastStatus.value = null
    }
    fun clearDetailedTopicBroadcastStatus() {
        _detailedTopicBroadcastStatus.value = null
    }
    fun clearModerationState() {
        // Replaces the whole moderation state, including a stored invite code.
        _moderationState.value = ModerationUiState()
    }
    /**
     * Clear all cached profile data and bump the cache version
     */
    fun clearProfileCache() {
        // The version is bumped in the same coroutine after clearCache returns, so observers
        // reload only after the cache is empty.
        viewModelScope.launch {
            relayProfileService?.clearCache()
            _cacheVersion.value += 1 // Trigger UI refresh
        }
    }
    fun clearSearch() {
        // Cancels the search job, clears the cursor and dismisses any sweep before resetting the
        // search fields to their defaults.
        searchJob?.cancel()
        searchJob = null
        // Clear the search cursor so a later load-more doesn't resume a cleared search,
        // and dismiss any running search sweep.
        searchCursor = null
        dismissSearchSweep()
        _uiState.value = _uiState.value.copy(
            searchQuery = null,
            isSearching = false,
            canLoadMoreSearch = false,
            isLoadingMoreSearch = false,
            isSearchCapped = false,
            searchResults = null
        )
    }
    fun clearThreadReplyState() {
        // Only the two outcome flags are reset; the rest of the reply state stays.
        _threadReplyState.value = _threadReplyState.value.copy(submitSuccess = false, submitFailure = false)
    }
    fun clearTopicCreationState() {
        // Hides the success banner and forgets the last result; loading and close flags are kept.
        _topicCreationState.value = _topicCreationState.value.copy(showSuccessMessage = false, lastResult = null)
    }
    /**
     * Clear the unread notes count
     */
    fun clearUnreadNotesCount() {
        Log.d(TAG, "🔔 Clearing unread notes count")
        val currentProfile = _uiState.value.profile
        // Writes state only when there is something to clear, so observers see no change
        // otherwise.
        if (currentProfile != null && currentProfile.unreadNotesCount > 0) {
            _uiState.value = _uiState.value.copy(
                profile = currentProfile.copy(unreadNotesCount = 0)
            )
        }
    }
    /**
     * Clear the unread notifications count
     */
    fun clearUnreadNotificationsCount() {
        val currentProfile = _uiState.value.profile
        if (currentProfile != null) {
            // Record the newest notification as seen for this relay.
            val latestSeen = currentProfile.notifications.maxOfOrNull { it.createdAt }
            if (latestSeen != null) {
                currentRelayUrl?.let { relayUrl ->
                    relayInfoService.markNotificationsSeen(relayUrl, latestSeen)
                }
            }

            if (currentProfile.unreadNotificationsCount > 0) {
                Log.d(TAG, "🔔 Notifications seen up to $latestSeen - clearing unread count")
                _uiState.value = _uiState.value.copy(
                    profile = currentProfile.copy(unreadNotificationsCount = 0)
                )
            }
        }
    }
    /**
     * Explicitly close the group chat dialog and unsubscribe from the timeline subscription.
     */
    fun closeGroupChat() {
        // The AUTH listener is removed first so a late AUTH cannot resubscribe the chat being
        // closed.
        groupChatAuthListener?.let { relayInfoService.removeAuthSuccessListener(it) }
        groupChatAuthListener = null
        val relayUrl = currentRelayUrl
        val subId = groupChatSubId
        val group = _groupChatState.value.group
        if (relayUrl != null && subId != null) {
            relayInfoService.unsubscribeGroupTimeline(relayUrl, subId)
        }

        if (relayUrl != null && group != null) {
            // Marks the group read up to its newest shown message; with no messages the read
            // marker is not touched.
            _groupChatState.value.messages.maxOfOrNull { it.createdAt }?.let { latest ->
                relayInfoService.markGroupRead(relayUrl, group.groupId, latest)
            }
        }

        groupChatSubId = null
        // An empty GroupChatUiState means no chat is open.
        _groupChatState.value = GroupChatUiState()
    }
    /**
     * Compose and broadcast a new note
     * @param relayUrl The target relay URL to broadcast to
     * @param content The note content
     * @param mentionedPubkeys List of pubkeys to mention
     * @param broadcastToOwnRelays If true, also broadcast to the user's own relays
     * @param attachments Media attachments for the note
     */
    fun composeNote(
        relayUrl: String,
        content: String,
        mentionedPubkeys: List<String>,
        broadcastToOwnRelays: Boolean,
        amberSignerManager: AmberSignerManager,
        attachments: List<MediaAttachment>,
    ) {
        // State is set before the coroutine starts so the UI shows submitting and the SENDING
        // overlay immediately.
        _composeNoteState.value = ComposeNoteUiState(isSubmitting = true)

        _detailedNoteBroadcastStatus.value = DetailedBroadcastStatus(
            relayUrl,
            RelayStatus.SENDING,
            emptyList(),
            false
        )

        viewModelScope.launch {
            composeNoteAndSubmit(mentionedPubkeys, broadcastToOwnRelays, attachments, content, amberSignerManager, relayUrl)
        }
    }
    /**
     * Resume a paused search sweep that is awaiting continuation.
     */
    fun continueSearchSweep(reason: String?) {
        val existing = _searchSweepStatus.value ?: return
        // Only a sweep waiting for continuation can be resumed; calls in other phases are ignored.
        if (existing.phase != SweepPhase.AWAITING_CONTINUATION) return
        val relayUrl = currentRelayUrl ?: return
        // done restarts at zero for the new round while total keeps the earlier count and is
        // raised below.
        _searchSweepStatus.value = existing.copy(
            phase = SweepPhase.RUNNING,
            done = 0
        )
        sweepJob = viewModelScope.launch {
            // The requery uses the saved status with its swept ids, so ids already banned are not
            // queued again.
            val queue = requerySweepMatches(relayUrl, existing)
            if (queue.isEmpty()) {
                _searchSweepStatus.value = _searchSweepStatus.value?.copy(
                    phase = SweepPhase.COMPLETED,
                    currentShortId = null,
                    done = 0
                )
                return@launch
            }
            // Add the newly found matches to the sweep total.
            _searchSweepStatus.value = _searchSweepStatus.value?.copy(total = queue.size + existing.total)
            runSweepBatch(relayUrl, queue, reason.orEmpty())
        }
    }

    /**
     * Create a topic and submit it to the specified relay
     */
    suspend fun createAndSubmitTopic(
        relayUrl: String,
        title: String,
        content: String,
        hashtags: List<String>,
        amberSignerManager: tools.relay.relaytools.AmberSignerManager,
        broadcastToUserRelays: Boolean = false
    ) {
        // Starts a fresh topic state in loading and the SENDING overlay for the shown relay.
        _topicCreationState.value = TopicCreationUiState(isLoading = true)
        
        // Initialize broadcast status tracking
        _detailedTopicBroadcastStatus.value = DetailedBroadcastStatus(
            relayUrl,
            RelayStatus.SENDING,
            emptyList(),
            false
        )
        
        try {
            Log.d("RelayProfileViewModel", "📋 Creating topic: title='$title', hashtags=$hashtags")
            
            // Create the topic
            val eventJson = relayInfoService.createTopic(title, content, hashtags, amberSignerManager)
            
            // A null event means signing failed; the sheet closes with an error.
            if (eventJson == null) {
                Log.e("RelayProfileViewModel", "📋 ❌ Failed to create topic event")
                _topicCreationState.value = TopicCreationUiState(
                    lastResult = TopicCreationResult(false, errorMessage = "Failed to sign topic event"),
                    shouldCloseSheet = true
                )
                return
            }
            
            Log.d("RelayProfileViewModel", "📋 Topic created, broadcasting to relays...")
            
            // Submit to relay; the callbacks record the main relay's outcome in these refs
            val publicationSuccessRef = Ref.BooleanRef()
            // Both refs are filled by the relay callbacks; the error ref's element starts as null,
            // which the fallback messages below rely on.
            val publicationErrorRef = Ref.ObjectRef<String>()
            // Completed by whichever callback runs, once the main relay has answered.
            val mainRelayAnswered = kotlinx.coroutines.CompletableDeferred<Unit>()
            // The two callbacks are told apart only by the first argument; each writes into its
            // own ref.
            // Each also ends the main relay's row of the status overlay.
            val successCallback: (String) -> Unit = {
                publicationSuccessRef.element = true
                mainRelayAnswered.complete(Unit)
                _detailedTopicBroadcastStatus.value = _detailedTopicBroadcastStatus.value?.copy(mainRelayStatus = RelayStatus.SUCCESS)
            }
            val errorCallback: (String) -> Unit = { message ->
                publicationErrorRef.element = message
                mainRelayAnswered.complete(Unit)
                _detailedTopicBroadcastStatus.value = _detailedTopicBroadcastStatus.value?.copy(mainRelayStatus = RelayStatus.FAILED)
            }
            
            // After submitting, the function waits on mainRelayAnswered, which either callback
            // completes; a second completion is ignored, so one answer is enough.
            relayInfoService.submitEvent(
                relayUrl = relayUrl,
                eventJson = eventJson,
                onSuccess = successCallback,
                onError = errorCallback
            )
            
            // Wait for the main relay's response
            mainRelayAnswered.await()
            
            if (broadcastToUserRelays) {
                Log.d("RelayProfileViewModel", "📋 Broadcasting topic to user's write relays...")
                // Launched in viewModelScope, so this function returns before the broadcast ends;
                // broadcastTopicToWriteRelays writes the final topic state, combining both
                // outcomes.
                viewModelScope.launch {
                    broadcastTopicToWriteRelays(
                        eventJson,
                        amberSignerManager,
                        publicationSuccessRef.element,
                        publicationErrorRef.element,
                        relayUrl
                    )
                }
            } else {
                // The main relay's answer ends the creation: success closes the sheet as the
                // broadcast path does, a failure reports its reason.
                if (publicationSuccessRef.element) {
                    _topicCreationState.value = TopicCreationUiState(
                        lastResult = TopicCreationResult(success = true),
                        showSuccessMessage = true
                    )
                } else {
                    // Handle publication failure
                    val errorMessage = publicationErrorRef.element ?: "Failed to submit topic"
                    _topicCreationState.value = TopicCreationUiState(
                        lastResult = TopicCreationResult(success = false, errorMessage = errorMessage),
                        shouldCloseSheet = true
                    )
                }
            }
            
        } catch (e: Exception) {
            ViewHelpers.logError("📋 ❌ Error creating/submitting topic: ", e.message, "RelayProfileViewModel", e)
            // Any exception ends creation with its message and closes the sheet.
            _topicCreationState.value = TopicCreationUiState(
                lastResult = TopicCreationResult(false, errorMessage = e.message ?: "Unknown error"),
                shouldCloseSheet = true
            )
        }
    }

    /**
     * Create a NIP-29 group on the current relay: signs and submits a 9007 for a fresh
     * group id, then publishes its metadata as a 9002 and records the membership locally.
     */
    fun createGroup(name: String, about: String?, picture: String?, isPrivate: Boolean, isClosed: Boolean) {
        val relayUrl = currentRelayUrl
        // A blank name or no shown relay does nothing, without touching createGroupState.
        if (relayUrl == null || name.isBlank()) return
        // Group id: 12 pseudo-random chars followed by the last 4 base-36 digits of the clock
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        val randomPart = (0 until 12).map {
            // mod 36 keeps the index in 0..35 even when the sum is negative, since Kotlin's mod
            // takes the sign of the divisor. The id is these 12 characters plus the last four
            // base-36 digits of nanoTime, 16 characters in all.
            chars[(name.hashCode() + it * 7 + System.nanoTime().toInt()).mod(36)]
        }.joinToString("")
        val newId = randomPart + System.nanoTime().toString(36).takeLast(4)
        _createGroupState.value = CreateGroupUiState(isCreating = true)
        viewModelScope.launch {
            try {
                // First the group itself (kind 9007) is created with only its id; a signing or
                // relay failure stops here with an error.
                val createEvent = relayInfoService.signGroupEvent(9007, listOf(listOf("h", newId)))
                if (createEvent == null) {
                    _createGroupState.value = CreateGroupUiState(errorMessage = "Failed to sign create-group")
                    return@launch
                }
                val createError = suspendSubmit(relayUrl, createEvent)
                if (createError != null) {
                    _createGroupState.value = CreateGroupUiState(errorMessage = stripRelayPrefix(createError))
                    return@launch
                }
                val tags = mutableListOf(listOf("h", newId), listOf("name", name))
                if (!about.isNullOrBlank()) {
                    tags.add(listOf("about", about))
                }
                if (!picture.isNullOrBlank()) {
                    tags.add(listOf("picture", picture))
                }
                if (isPrivate) {
                    tags.add(listOf("private"))
                }
                if (isClosed) {
                    tags.add(listOf("closed"))
                }
                // Metadata (kind 9002) carries the same optional tags editGroupMetadata builds.
                // Its rejection is only logged, and the group still counts as created.
                val metadataEvent = relayInfoService.signGroupEvent(9002, tags)
                if (metadataEvent != null) {
                    val metadataError = suspendSubmit(relayUrl, metadataEvent)
                    if (metadataError != null) {
                        Log.w("RelayProfileViewModel", "\ud83d\udc65 group metadata rejected: $metadataError")
                    }
                }
                // The creator is recorded locally as MEMBER with the current time in seconds and
                // the chosen name.
                relayInfoService.persistGroupMembership(
                    relayUrl,
                    newId,
                    PersistedMembership(GroupMembership.MEMBER, System.currentTimeMillis() / 1000L, name = name),
                )
                relayInfoService.refresh(relayUrl, 1)
                // createdGroupId set with no error tells the UI the group exists.
                _createGroupState.value = CreateGroupUiState(createdGroupId = newId)
            } catch (e: Exception) {
                _createGroupState.value = CreateGroupUiState(errorMessage = "Create failed: ${e.message}")
            }
        }
    }
    /**
     * Deny a pending join request by persisting its ID to the dismissed store.
     * Removes it from the in-memory groupChatState.pendingJoinRequests list immediately.
     */
    fun denyJoinRequest(req: PendingJoinRequest) {
        // The dismissal is stored per relay, group and request id so recomputePending keeps hiding
        // it later; without a context it is removed from the list only for now.
        val url = currentRelayUrl ?: return
        val groupId = _groupChatState.value.group?.groupId ?: return
        if (appContext != null) {
            DismissedJoinRequestStore(appContext).dismiss(url, groupId, req.id)
        }
        _groupChatState.value = _groupChatState.value.copy(
            pendingJoinRequests = _groupChatState.value.pendingJoinRequests
                .filterNot { it.id == req.id }
        )
    }
    /**
     * Create a NIP-29 group invite. Signs a 9009 with a random code tag.
     */
    fun createGroupInvite(groupId: String) {
        // The alphabet has 32 characters and SecureRandom picks each of the 8, giving 32^8
        // possible codes. The code is sent as a kind-9009 "code" tag.
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val random = SecureRandom()
        val code = (0 until 8).map { chars[random.nextInt(chars.length)] }.joinToString("")
        // The code is kept in the moderation state on success, so the caller receives it.
        moderationAction(9009, listOf(listOf("h", groupId), listOf("code", code)), "Invite created") {
            _moderationState.value = _moderationState.value.copy(inviteCode = code)
        }
    }
    fun deleteGroup(groupId: String, onDeleted: () -> Unit) {
        // Kind 9008 deletes the group; onDeleted runs only after the relay accepts it.
        moderationAction(9008, listOf(listOf("h", groupId)), "Group deleted") { onDeleted() }
    }
    fun deleteGroupMessage(groupId: String, eventId: String) {
        // Kind 9005 with an "e" tag names the message to delete.
        moderationAction(9005, listOf(listOf("h", groupId), listOf("e", eventId)), "Message deleted") { }
    }
    fun editGroupMetadata(
        groupId: String,
        name: String,
        about: String?,
        picture: String?,
        isPrivate: Boolean,
        isClosed: Boolean,
    ) {
        // Name is sent as given; about and picture are added only when not blank, and private and
        // closed are bare flag tags.
        val tags = mutableListOf(listOf("h", groupId), listOf("name", name))
        if (!about.isNullOrBlank()) {
            tags.add(listOf("about", about))
        }
        if (!picture.isNullOrBlank()) {
            tags.add(listOf("picture", picture))
        }
        if (isPrivate) {
            tags.add(listOf("private"))
        }
        if (isClosed) {
            tags.add(listOf("closed"))
        }
        moderationAction(9002, tags, "Metadata updated")
    }
    fun dismissSearchSweep() {
        // Unlike cancelSearchSweep the status becomes null and the sweep panel disappears.
        sweepJob?.cancel()
        sweepJob = null
        _searchSweepStatus.value = null
    }
    /** Image settings of the current relay, re-read whenever the service signals a settings change. */
    val imageSettings: StateFlow<RelayImageSettings?> by lazy {
        // Lazy, so the flow is built on first access; the initial value reads currentRelayUrl at
        // that moment, and each trigger emission re-reads it. WhileSubscribed(5000) keeps the
        // upstream alive for five seconds after the last collector leaves.
        relayInfoService.settingsUpdateTrigger
            .map { currentRelayUrl?.let { url -> relayInfoService.getImageSettings(url) } }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                currentRelayUrl?.let { relayInfoService.getImageSettings(it) },
            )
    }
    /**
     * Zero when no profile service exists.
     */
    fun getProfileCacheSize(): Int = relayProfileService?.getCacheSize() ?: 0
    fun getProfileCacheSummary(): String =
        relayProfileService?.getCacheSummary() ?: "Profile cache unavailable"
    /**
     * Alias of relayProfileService typed as ProfileService.
     */
    val profileService: ProfileService?
        get() = relayProfileService
    /** Observable main-relay connection state. */
    val mainRelayConnected: StateFlow<Boolean>
        get() = relayInfoService.mainRelayConnected
    /** Returns a cached management dispatcher, rebuilding if the relay changed. */
    fun getManagementController(relayUrl: String): tools.relay.relaytools.ui.management.RelayManagementController? {
        // Without a signer there is no management controller. A cached one is reused for the same
        // URL; another URL replaces it.
        if (amberSignerManager == null) return null
        val cached = managementController
        if (cached != null && cached.relayUrl == relayUrl) return cached
        return tools.relay.relaytools.ui.management.RelayManagementController(
            relayUrl = relayUrl,
            amberSignerManager = amberSignerManager!!,
            amberSigningHelper = amberSigningHelperRef,
            scope = viewModelScope,
        ).also { managementController = it }
    }
    /** Get a user profile from the relay profile service cache */
    fun getUserProfile(pubkey: String): UserProfile? = relayProfileService?.getProfile(pubkey)

    fun groupSupportedRoles(groupId: String): List<Pair<String, String>> {
        // No shown relay means no roles.
        val relayUrl = currentRelayUrl ?: return emptyList()
        return relayInfoService.getGroupSupportedRoles(relayUrl, groupId)
    }
    fun isRelayAuthenticated(): Boolean {
        // False when no relay is shown or there is no auth service.
        val relayUrl = currentRelayUrl ?: return false
        val authService = relayInfoService.authService
        return authService != null && authService.isRelayAuthenticated(relayUrl)
    }
    fun joinGroup(reason: String?, inviteCode: String?) {
        val relayUrl = currentRelayUrl ?: return
        val group = _groupChatState.value.group ?: return
        // Shows SUBMITTING and clears the previous error before the request coroutine starts.
        _groupChatState.value = _groupChatState.value.copy(
            joinState = GroupJoinState.SUBMITTING,
            errorMessage = null
        )
        viewModelScope.launch {
            joinGroupRequest(group, inviteCode, reason, relayUrl)
        }
    }
    fun leaveGroup() {
        val relayUrl = currentRelayUrl ?: return
        val group = _groupChatState.value.group ?: return
        // Unlike joinGroup no state changes before the coroutine runs.
        viewModelScope.launch {
            runLeaveGroup(group, relayUrl)
        }
    }
    fun loadMoreSearchResults() {
        val cursor = searchCursor ?: return
        val relayUrl = currentRelayUrl ?: return
        // Ignores taps while a page or a new search is loading.
        if (_uiState.value.isLoadingMoreSearch || _uiState.value.isSearching) return
        
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingMoreSearch = true)
            // Ranked window paging path
            if (cursor.isWindowed) {
                // Windowed paging leaves profiles out of the kinds and starts from 604800 seconds
                // when the cursor has no width. A failure is logged and treated as no page.
                val page = try { fetchRankedWindow(relayUrl, cursor.search, kindsFor(cursor.kinds - SearchKind.PROFILES), cursor.windowUntil, cursor.windowWidth ?: 604800L) } catch (e: Exception) { ViewHelpers.logWarn("Windowed load-more failed: ", e.message, "RelayProfileViewModel") ; null }
                val currentResults = _uiState.value.searchResults ?: SearchResults()
                // Without a page the cursor is dropped, so load-more is disabled while the shown
                // results stay.
                val nextCursor = if (page != null) windowedCursor(cursor, page) else null
                searchCursor = nextCursor
                _uiState.value = _uiState.value.copy(
                    searchResults = page?.let { appendSearchResults(currentResults, it.results) } ?: currentResults,
                    isLoadingMoreSearch = false,
                    canLoadMoreSearch = nextCursor != null,
                    searchLoadMoreLabel = loadMoreLabelFor(nextCursor)
                )
                return@launch
            }
            val nextResults = try {
                when (cursor.type) {
                    // Keyset paging: one second before the oldest item already shown.
                    SearchType.FULL_TEXT -> relayInfoService.searchRelayNip50(
                        relayUrl,
                        cursor.search,
                        kindsFor(cursor.kinds),
                        150,
                        searchTimeoutMs(),
                        cursor.oldestCreatedAt - 1L
                    )
                    SearchType.NPUB -> {
                        val pubkeyHex = cursor.pubkeyHex ?: return@launch
                        relayInfoService.searchRelayByAuthor(
                            relayUrl,
                            pubkeyHex,
                            kindsFor(cursor.kinds),
                            150,
                            searchTimeoutMs(),
                            cursor.oldestCreatedAt - 1L,
                            plainLookupSearch()
                        )
                    }
                    else -> null
                }
            } catch (e: Exception) {
                ViewHelpers.logWarn("Load-more search failed: ", e.message, "RelayProfileViewModel")
                null
            }

            // Non-Brainstorm full-text pages get the same local term filter as the first page.
            val filteredPage = nextResults?.let { raw ->
                if (cursor.type == SearchType.FULL_TEXT && !isBrainstormRelay()) {
                    filterRelayFullTextResults(raw, stripSearchTokens(cursor.query))
                } else {
                    raw
                }
            }
            val currentResults = _uiState.value.searchResults ?: SearchResults()
            val mergedResults = filteredPage?.let { mergeSearchResults(currentResults, it) } ?: currentResults
            val added = mergedResults.totalResults > currentResults.totalResults
            val nextOldest = nextResults?.let { oldestCreatedAt(it) }
            // Another page is offered only if this one added something, moved back in time and was
            // full (150). Example: 150 results with oldest 900 under a cursor of 1000 move the
            // cursor to 900; 80 results end paging.
            val canLoadMore = nextResults != null &&
                added &&
                nextOldest != null &&
                nextOldest < cursor.oldestCreatedAt &&
                nextResults.totalResults >= 150
            searchCursor = if (canLoadMore) cursor.copy(oldestCreatedAt = nextOldest) else null
            _uiState.value = _uiState.value.copy(
                searchResults = mergedResults,
                isLoadingMoreSearch = false,
                canLoadMoreSearch = searchCursor != null,
                searchLoadMoreLabel = null
            )
        }
    }
    /**
     * Opens [relayUrl]: its realtime profile (NIP-11, monitors and feeds) is collected into the UI
     * state until another relay is opened. Opening the shown relay again does nothing unless
     * [forceRefresh] asks for it.
     */
    fun loadRelayProfile(relayUrl: String, forceRefresh: Boolean = false) {
        val previousRelayUrl = currentRelayUrl
        // Reopening the relay already being collected is a no-op unless forceRefresh is set.
        if (previousRelayUrl == relayUrl && relayProfileFlowJob?.isActive == true && !forceRefresh) return
        // The old collection is cancelled before currentRelayUrl changes, so it stops writing into
        // the state of the new relay.
        relayProfileFlowJob?.cancel()
        currentRelayUrl = relayUrl
        relayInfoService.missingNotePrefetcher.setMainRelayUrl(relayUrl)
        // The full-screen initial loading shows only when the relay changed.
        _uiState.value = _uiState.value.copy(isLoading = true, showInitialLoading = previousRelayUrl != relayUrl, errorMessage = null)
        relayProfileFlowJob = viewModelScope.launch { loadRelayProfileFlow(previousRelayUrl, relayUrl) }
    }

    /**
     * Back in the foreground: the shown relay's notes client reconnects and its subscriptions
     * restart. [force] (the top bar's reconnect) shows the reconnecting stage while it runs.
     */
    fun onAppResume(force: Boolean = false) {
        val relayUrl = currentRelayUrl ?: return
        viewModelScope.launch {
            // The RECONNECTING stage is shown only for a forced reconnect and reset to IDLE when
            // the reconnect call returns.
            if (force) _uiState.value = _uiState.value.copy(resumeStage = ResumeStage.RECONNECTING)
            relayInfoService.reconnectNotesClientOnAppResume(relayUrl)
            if (force) _uiState.value = _uiState.value.copy(resumeStage = ResumeStage.IDLE)
        }
    }

    /** The signer reports another account: the shown relay is loaded again for it. */
    internal fun onAmberAccountSwitched() {
        val relayUrl = currentRelayUrl ?: return
        // Does nothing when no relay is shown.
        viewModelScope.launch { reloadAfterAmberAccountSwitch(relayUrl) }
    }

    fun loadOlderArticlesByTime(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl ?: return
        // With no articles loaded the window ends now.
        val currentProfile = _uiState.value.profile ?: return
        
        // Get the oldest article timestamp
        val oldestTimestamp = currentProfile.articles.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)
        
        Log.i("RelayProfileViewModel", "📰 Loading older articles by ${timeIncrement.displayName} before $oldestTimestamp")
        
        _uiState.value = _uiState.value.copy(
            isLoadingOlderNotes = true,
            errorMessage = null
        )
        
        viewModelScope.launch {
            try {
                val olderArticles = relayInfoService.loadOlderArticles(
                    relayUrl = relayUrl,
                    untilTimestamp = oldestTimestamp,
                    timeIncrementSeconds = timeIncrement.seconds
                )
                
                if (olderArticles.isNotEmpty()) {
                    // Use the latest profile from state
                    val refreshedProfile = _uiState.value.profile ?: currentProfile
                    
                    // Filter out articles already in the list
                    val existingIds = refreshedProfile.articles.map { it.id }.toSet()
                    // Only articles not already shown are added, and the merged list is sorted
                    // newest first.
                    val newArticles = olderArticles.filter { it.id !in existingIds }
                    
                    if (newArticles.isNotEmpty()) {
                        val mergedArticles = (refreshedProfile.articles + newArticles)
                            .sortedByDescending { it.createdAt }
                        
                        val updatedProfile = refreshedProfile.copy(articles = mergedArticles)
                        
                        _uiState.value = _uiState.value.copy(
                            profile = updatedProfile,
                            isLoadingOlderNotes = false
                        )
                        
                        Log.i("RelayProfileViewModel", "✅ Added ${newArticles.size} older articles (total: ${mergedArticles.size})")
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isLoadingOlderNotes = false
                        )
                    }
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoadingOlderNotes = false
                    )
                }
            } catch (e: Exception) {
                Log.e("RelayProfileViewModel", "❌ Failed to load older articles", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    errorMessage = "Failed to load older articles: ${e.message}"
                )
            }
        }
    }

    /**
     * Load a number of books older than the oldest loaded one
     */
    @Deprecated("Use loadOlderBooksByTime instead")
    fun loadOlderBooks(limit: Int = 50) {
        // Needs at least one loaded book and a shown relay; the profile captured here is handed to
        // runLoadOlderBooks.
        val currentProfile = _uiState.value.profile ?: return
        val currentBooks = currentProfile.books

        if (currentBooks.isEmpty()) {
            Log.w(TAG, "Cannot load older books - no books available")
            return
        }

        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older books - no relay loaded")
            return
        }

        // Find oldest timestamp
        val oldestBook = currentBooks.minByOrNull { it.createdAt } ?: return
        val oldestTimestamp = oldestBook.createdAt

        Log.d(TAG, "📚 Loading $limit older books before timestamp: $oldestTimestamp")

        _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true, errorMessage = null)

        viewModelScope.launch {
            runLoadOlderBooks(
                limit = limit,
                relayUrl = relayUrl,
                oldestTimestamp = oldestTimestamp,
                currentProfile = currentProfile
            )
        }
    }
    /**
     * Load older books by time increment
     */
    fun loadOlderBooksByTime(timeIncrement: TimeIncrement) {
        // With no books the window ends now.
        val currentState = _uiState.value
        val currentProfile = currentState.profile ?: return
        val currentBooks = currentProfile.books

        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older books - no relay loaded")
            return
        }

        // Find oldest timestamp
        val oldestTimestamp = currentBooks.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)

        // Calculate time window
        val beforeTimestamp = oldestTimestamp - timeIncrement.seconds

        Log.d(TAG, "📚 Loading older books from ${timeIncrement.displayName} before timestamp: $oldestTimestamp (after: $beforeTimestamp)")

        _uiState.value = currentState.copy(isLoadingOlderNotes = true, errorMessage = null)

        viewModelScope.launch {
            runLoadOlderBooksByTime(
                timeIncrement = timeIncrement,
                relayUrl = relayUrl,
                oldestTimestamp = oldestTimestamp,
                afterTimestamp = beforeTimestamp,
                currentProfile = currentProfile
            )
        }
    }
    /**
     * Load older group messages by time increment (pagination)
     */
    fun loadOlderGroupMessages(timeIncrement: TimeIncrement) {
        // Pages group chat history; with no messages the window ends now.
        val relayUrl = currentRelayUrl ?: return
        val currentGroupState = _groupChatState.value
        val group = currentGroupState.group ?: return
        val currentMessages = currentGroupState.messages

        // Find oldest message timestamp
        val oldestTimestamp = currentMessages.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)

        _groupChatState.value = currentGroupState.copy(isLoadingOlder = true)

        viewModelScope.launch {
            try {
                val olderMessages = relayInfoService.loadOlderGroupMessages(
                    relayUrl = relayUrl,
                    groupId = group.groupId,
                    beforeTimestamp = oldestTimestamp,
                    increment = timeIncrement.seconds
                )

                // Get current state (might have changed during async operation)
                val latestState = _groupChatState.value

                // Merge with existing messages
                val allMessages = (latestState.messages + olderMessages)
                    .associateBy { it.id }  // Deduplicate by ID
                    .values
                    .sortedBy { it.createdAt }

                _groupChatState.value = latestState.copy(
                    messages = allMessages,
                    isLoadingOlder = false
                )

                // Request profiles for newly loaded messages
                val pubkeysNeedingProfiles = olderMessages
                    .filter { it.authorProfile == null }
                    .map { it.pubkey }
                    .distinct()

                if (pubkeysNeedingProfiles.isNotEmpty()) {
                    requestProfiles(pubkeysNeedingProfiles)
                }

            } catch (e: Exception) {
                _groupChatState.value = _groupChatState.value.copy(
                    isLoadingOlder = false,
                    errorMessage = "Failed to load older messages: ${e.message}"
                )
            }
        }
    }
    /**
     * Load older media by time increment
     */
    fun loadOlderMediaByTime(timeIncrement: TimeIncrement) {
        // Pages the media feed; with no media the window ends now.
        val relayUrl = currentRelayUrl ?: return
        val currentState = _uiState.value
        val profile = currentState.profile ?: return
        val currentMedia = profile.media

        // Find oldest media timestamp
        val oldestTimestamp = currentMedia.minByOrNull { it.createdAt }?.createdAt
            ?: (System.currentTimeMillis() / 1000)

        Log.i(TAG, "🎬 Loading older media by ${timeIncrement.displayName} before $oldestTimestamp")

        _uiState.value = currentState.copy(isLoadingOlderNotes = true, errorMessage = null)

        viewModelScope.launch {
            try {
                val olderPosts = relayInfoService.loadOlderMedia(
                    relayUrl = relayUrl,
                    beforeTimestamp = oldestTimestamp,
                    increment = timeIncrement.seconds
                )

                if (olderPosts.isEmpty()) {
                    // No more older media available
                    _uiState.value = _uiState.value.copy(isLoadingOlderNotes = false)
                    return@launch
                }

                // Get latest state
                val latestState = _uiState.value
                val latestProfile = latestState.profile ?: profile

                // Filter out duplicates
                val existingIds = latestProfile.media.map { it.addressableId ?: it.id }.toSet()
                val newPosts = olderPosts.filter {
                    (it.addressableId ?: it.id) !in existingIds
                }

                if (newPosts.isEmpty()) {
                    _uiState.value = _uiState.value.copy(isLoadingOlderNotes = false)
                    return@launch
                }

                // Merge with existing media (sorted by timestamp, newest first)
                val updatedMedia = (latestProfile.media + newPosts).sortedByDescending { it.createdAt }
                val updatedProfile = latestProfile.copy(media = updatedMedia)

                _uiState.value = _uiState.value.copy(
                    profile = updatedProfile,
                    isLoadingOlderNotes = false
                )

                Log.i(TAG, "✅ Added ${newPosts.size} older media posts (total: ${updatedMedia.size})")

            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older media", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    errorMessage = "Failed to load older media: ${e.message}"
                )
            }
        }
    }

    fun getRelayInfoService(): RelayInfoService {
        // Explicit accessor; the property's JVM getter is renamed above to avoid a clash with this
        // method.
        return relayInfoService
    }
    fun loadOlderNotes() {
        val profile = _uiState.value.profile ?: return
        val currentNotes = profile.notes ?: return

        // Ensure we're loading notes for the right relay
        if (profile.url != currentRelayUrl) {
            Log.w("RelayProfileViewModel", "\uD83D\uDCDC Profile relay (${profile.url}) doesn't match current relay ($currentRelayUrl), skipping load older notes")
            return
        }

        if (currentNotes.isEmpty()) {
            Log.d("RelayProfileViewModel", "\uD83D\uDCDC No current notes to load older from")
            return
        }

        // Get the oldest timestamp from current notes
        val oldestTimestamp = currentNotes.minByOrNull { it.createdAt }?.createdAt ?: return
        val relayUrl = currentRelayUrl ?: return

        Log.i("RelayProfileViewModel", "\uD83D\uDCDC Loading older notes for $relayUrl before timestamp $oldestTimestamp (from ${currentNotes.size} current notes)")
        viewModelScope.launch {
            executeLoadOlderNotes(relayUrl, oldestTimestamp)
        }
    }
    fun loadOlderNotesByTime(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w("RelayProfileViewModel", "Cannot load older notes by time - no relay loaded")
            return
        }

        val profile = _uiState.value.profile
        if (profile == null || profile.notes.isEmpty()) {
            Log.w("RelayProfileViewModel", "Cannot load older notes by time - no notes available")
            return
        }

        // Get the oldest timestamp from current notes to start our time window from
        val oldestNote = profile.notes.minByOrNull { it.createdAt }
        if (oldestNote == null) {
            Log.w("RelayProfileViewModel", "Cannot determine oldest note for time-based loading")
            return
        }

        val startTimestamp = oldestNote.createdAt
        // The window length is passed to loadOlderNotes as timeIncrement.seconds.
        val timeRangeSeconds = timeIncrement.seconds.toLong()

        Log.i("RelayProfileViewModel", "\uD83D\uDD52 Loading older notes by ${timeIncrement.displayName} before timestamp $startTimestamp (time range: ${timeRangeSeconds}s)")

        _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true)

        viewModelScope.launch {
            try {
                val relayInfoService = getRelayInfoService()
                val olderNotes = relayInfoService.loadOlderNotes(relayUrl, startTimestamp, timeIncrement.seconds)

                if (olderNotes.isNotEmpty()) {
                    val currentState = _uiState.value
                    currentState.profile?.let { currentProfile ->
                        // Filter out any duplicates (in case there's overlap) and add the older notes
                        val existingNoteIds = currentProfile.notes.map { it.id }.toSet()
                        val newNotes = olderNotes.filter { it.id !in existingNoteIds }

                        if (newNotes.isNotEmpty()) {
                            // Add older notes to the bottom of the list
                            val updatedNotes = currentProfile.notes + newNotes.sortedByDescending { it.createdAt }

                            val updatedProfile = currentProfile.copy(
                                notes = updatedNotes
                            )

                            // Update state with expanded profile and notes
                            _uiState.value = _uiState.value.copy(
                                profile = updatedProfile
                            )

                            Log.i("RelayProfileViewModel", "\uD83D\uDCDD Added ${newNotes.size} older notes to profile (total: ${updatedNotes.size})")

                            // Prefetch missing referenced notes for the newly added notes
                            prefetchMissingRefsForNotes(newNotes, MissingNotePrefetcher.Priority.BULK_FEED)
                        }
                    }
                }

                // The loading flag is cleared whether or not anything was added.
                _uiState.value = _uiState.value.copy(isLoadingOlderNotes = false)

                Log.i("RelayProfileViewModel", "\u2705 Time-based older notes loading completed for ${timeIncrement.displayName}")

            } catch (e: Exception) {
                Log.e("RelayProfileViewModel", "\u274C Failed to load older notes by time for ${timeIncrement.displayName}", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    errorMessage = "Failed to load older notes: ${e.message}"
                )
            }
        }
    }
    fun loadOlderNotifications() {
        val relayUrl = currentRelayUrl
        val profile = _uiState.value.profile
        if (relayUrl == null || profile == null) return

        // With no notifications the window ends now.
        val oldestNotificationTimestamp = profile.notifications.minByOrNull { it.createdAt }?.createdAt ?: System.currentTimeMillis() / 1000

        Log.i("RelayProfileViewModel", "\uD83D\uDD14 Loading older notifications before timestamp $oldestNotificationTimestamp")

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true)
            try {
                val relayInfoService = getRelayInfoService()

                val olderNotifications = relayInfoService.loadOlderNotifications(
                    relayUrl = relayUrl,
                    beforeTimestamp = oldestNotificationTimestamp,
                    timeRangeSeconds = 3600
                )

                Log.i("RelayProfileViewModel", "\uD83D\uDD14 Loaded ${olderNotifications.size} older notifications")

                // Merges against the current profile, falling back to the one captured before
                // launch, so changes made while the request ran are kept.
                val allNotifications = (_uiState.value.profile ?: profile).notifications + olderNotifications

                // De-duplicate and sort to prevent duplicates and ensure correct order
                val uniqueAndSortedNotifications = allNotifications
                    .distinctBy { it.id }
                    .sortedByDescending { it.createdAt }

                _uiState.value = _uiState.value.copy(
                    profile = (_uiState.value.profile ?: profile).copy(
                        notifications = uniqueAndSortedNotifications
                    ),
                    isLoadingOlderNotes = false
                )

                Log.i("RelayProfileViewModel", "\uD83D\uDD14 Notifications updated: ${profile.notifications.size} -> ${uniqueAndSortedNotifications.size}")

            } catch (e: Exception) {
                Log.e("RelayProfileViewModel", "\u274C Failed to load older notifications", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    errorMessage = "Failed to load older notifications: ${e.message}"
                )
            }
        }
    }

    /**
     * Load older notifications based on time range
     */
    fun loadOlderNotificationsByTime(timeIncrement: TimeIncrement) {
        val currentState = _uiState.value
        val currentProfile = currentState.profile ?: return
        val relayUrl = currentRelayUrl ?: return
        
        // Get the oldest notification timestamp as the "until" time
        val untilTimestamp = currentProfile.notifications.minByOrNull { it.createdAt }?.createdAt 
            ?: (System.currentTimeMillis() / 1000) // fallback to current time
        
        Log.i(TAG, "🔔 Loading older notifications for ${timeIncrement.displayName}")
        
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true)
            
            try {
                val newNotifications = relayInfoService.loadOlderNotifications(relayUrl, untilTimestamp, timeIncrement.seconds)
                Log.i(TAG, "🔔 Loaded ${newNotifications.size} older notifications for ${timeIncrement.displayName}")
                
                // Merge and deduplicate notifications
                val allNotifications = ((_uiState.value.profile ?: currentProfile).notifications + newNotifications).distinctBy { it.id }
                val sortedNotifications = allNotifications.sortedByDescending { it.createdAt }
                
                // The profile written back is a copy of the current one, falling back to the one
                // read when the call started. Other fields come from the state current at this point.
                _uiState.value = _uiState.value.copy(
                    profile = (_uiState.value.profile ?: currentProfile).copy(
                        notifications = sortedNotifications
                    ),
                    isLoadingOlderNotes = false
                )
                
                Log.i(TAG, "🔔 Notifications updated: ${currentProfile.notifications.size} -> ${sortedNotifications.size}")
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older notifications", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    errorMessage = "Failed to load older notifications: ${e.message}"
                )
            }
        }
    }
    /**
     * Load older topics from the profile relay using proper timestamp-based pagination
     */
    fun loadOlderTopics() {
        // Pages topics by timestamp with a limit of 999; needs at least one loaded topic and a
        // shown relay.
        val currentState = _uiState.value
        val currentProfile = currentState.profile ?: return
        
        // Check if we have topics to base pagination on
        if (currentProfile.topics.isEmpty()) {
            Log.w(TAG, "Cannot load older topics - no topics available")
            return
        }
        
        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older topics - no relay loaded")
            return
        }
        
        // Find the oldest topic timestamp for pagination
        val oldestTopicTimestamp = currentProfile.topics.minByOrNull { it.createdAt }?.createdAt
        
        if (oldestTopicTimestamp == null) {
            return
        }
        
        Log.d(TAG, "📋 Loading older topics before timestamp: $oldestTopicTimestamp")
        
        // Show pagination loading state
        _uiState.value = _uiState.value.copy(
            isLoadingOlderNotes = true,
            errorMessage = null
        )
        
        viewModelScope.launch {
            try {
                Log.d(TAG, "📞 [EXECUTE] Calling loadOlderThreads service method...")
                
                val newTopics = relayInfoService.loadOlderThreads(
                    relayUrl = relayUrl,
                    untilTimestamp = oldestTopicTimestamp,
                    limit = 999
                )
                
                Log.d(TAG, "📞 [RESPONSE] Got ${newTopics.size} older topics from service")
                
                if (newTopics.isNotEmpty()) {
                    // Add new topics to existing list
                    val currentTopics = _uiState.value.profile?.topics ?: currentProfile.topics
                    // Topics shown first are kept on repeated ids; the combined list is not
                    // re-sorted.
                    val combinedTopics = (currentTopics + newTopics).distinctBy { it.id }
                    val updatedProfile = (_uiState.value.profile ?: currentProfile).copy(topics = combinedTopics)
                    
                    _uiState.value = _uiState.value.copy(
                        profile = updatedProfile,
                        isLoadingOlderNotes = false
                    )
                    
                    Log.i(TAG, "✅ Added ${newTopics.size} older topics to profile (total: ${combinedTopics.size})")
                } else {
                    Log.i(TAG, "ℹ️ No older topics found")
                    _uiState.value = _uiState.value.copy(
                        isLoadingOlderNotes = false
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older topics", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    errorMessage = "Failed to load older topics: ${e.message}"
                )
            }
        }
    }
    /**
     * Load older topics based on time range - directly finds timestamp internally
     */
    fun loadOlderTopicsByTime(timeIncrement: TimeIncrement) {
        val relayUrl = currentRelayUrl
        if (relayUrl == null) {
            Log.w(TAG, "Cannot load older topics by time - no relay loaded")
            return
        }

        val currentState = _uiState.value
        val currentProfile = currentState.profile
        if (currentProfile == null) {
            Log.w(TAG, "Cannot load older topics by time - no profile available")
            return
        }

        // Find the oldest topic timestamp using the same approach as individual pagination
        val oldestTopicTimestamp = currentProfile.topics.minByOrNull { it.createdAt }?.createdAt
        // With no topics the window ends now.
        val untilTimestamp = oldestTopicTimestamp ?: (System.currentTimeMillis() / 1000) // fallback to current time

        Log.i(TAG, "📋 Loading older topics by ${timeIncrement.displayName} before timestamp $untilTimestamp (time range: ${timeIncrement.seconds}s)")

        // Set loading state
        _uiState.value = _uiState.value.copy(isLoadingOlderNotes = true, errorMessage = null)

        viewModelScope.launch {
            try {
                // Load older topics within the time range using relay info service
                val newTopics = relayInfoService.loadOlderThreads(
                    relayUrl,
                    untilTimestamp,
                    timeIncrement.seconds
                )

                if (newTopics.isNotEmpty()) {
                    // Safely get current profile in case it changed
                    val freshProfile = _uiState.value.profile ?: currentProfile
                    
                    // Filter out duplicate topics
                    val existingTopicIds = freshProfile.topics.map { it.id }.toSet()
                    val newUniqueTopics = newTopics.filter { it.id !in existingTopicIds }
                    
                    if (newUniqueTopics.isNotEmpty()) {
                        // Add new topics to existing list, sort by createdAt descending (newest first)
                        val allTopics = freshProfile.topics + newUniqueTopics
                        // Only topics not already shown are added, then the list is sorted newest
                        // first.
                        val sortedTopics = allTopics.sortedByDescending { it.createdAt }
                        
                        val updatedProfile = freshProfile.copy(topics = sortedTopics)

                        _uiState.value = _uiState.value.copy(
                            profile = updatedProfile,
                            isLoadingOlderNotes = false
                        )

                        Log.i(TAG, "✅ Added ${newUniqueTopics.size} new older topics from ${timeIncrement.displayName} (${newTopics.size - newUniqueTopics.size} duplicates filtered, total: ${sortedTopics.size})")
                    } else {
                        Log.i(TAG, "ℹ️ All ${newTopics.size} older topics from ${timeIncrement.displayName} were duplicates")
                    }
                } else {
                    Log.i(TAG, "ℹ️ No older topics found for ${timeIncrement.displayName}")
                }

                // Clear loading state
                _uiState.value = _uiState.value.copy(isLoadingOlderNotes = false)
                Log.i(TAG, "✅ Time-based older topics loading completed for ${timeIncrement.displayName}")
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to load older topics by time for ${timeIncrement.displayName}", e)
                _uiState.value = _uiState.value.copy(
                    isLoadingOlderNotes = false,
                    errorMessage = "Failed to load older topics: ${e.message}"
                )
            }
        }
    }

    fun putGroupUser(groupId: String, pubkeyOrNpub: String, roles: List<String>) {
        // An unparseable pubkey replaces the whole moderation state with an error and sends
        // nothing.
        val pubkey = normalizePubkey(pubkeyOrNpub)
        if (pubkey == null) {
            _moderationState.value = ModerationUiState(error = "Invalid pubkey")
            return
        }

        val tags = mutableListOf<List<String>>()
        tags.add(listOf("h", groupId))
        // Roles follow the pubkey in the same tag, blank ones dropped. Example: roles ["admin",
        // ""] give ["p", pubkey, "admin"].
        tags.add(listOf("p", pubkey) + roles.filter { it.isNotBlank() })
        moderationAction(kind = 9000, tags = tags, successMsg = "User added / roles updated")
    }
    fun refreshBroadcastPreview(mainRelayUrl: String, mentionedPubkeys: List<String>, broadcastToOwnRelays: Boolean) {
        broadcastPreviewJob?.cancel()
        // Without broadcasting to own relays the preview lists only the normalized main relay.
        if (!broadcastToOwnRelays) {
            _broadcastPreview.value = BroadcastPreview(
                mainRelayUrl = mainRelayUrl,
                relays = listOf(normalizeRelayUrlForPreview(mainRelayUrl)),
                ownRelayListResolved = true
            )
            return
        }

        broadcastPreviewJob = viewModelScope.launch {
            _broadcastPreview.value = _broadcastPreview.value.copy(mainRelayUrl = mainRelayUrl, isLoading = true)

            val loggedInPubkey = resolveLoggedInPubkeyHex()
            val ownList = loggedInPubkey?.let { runCatching { nip65Resolver.ensureUserRelayListLoaded(it) }.getOrNull() }
            val ownWriteRelays = ownList?.relays?.filter { it.write }?.map { it.url }.orEmpty()

            val discoveredInbox = mutableListOf<String>()
            // The logged-in user is skipped among mentions; each other pubkey's inbox relays are
            // collected, and lookup failures are ignored.
            mentionedPubkeys.filter { it.isNotBlank() && it != loggedInPubkey }.forEach { pubkey ->
                val list = runCatching { nip65Resolver.ensureUserRelayListLoaded(pubkey) }.getOrNull()
                list?.inboxRelays?.forEach { discoveredInbox.add(it) }
            }

            // Insertion order is kept and duplicates after normalization are dropped: main relay
            // first, then own write relays, then mention inboxes.
            val primary = linkedSetOf<String>()
            primary.add(normalizeRelayUrlForPreview(mainRelayUrl))
            ownWriteRelays.forEach { primary.add(normalizeRelayUrlForPreview(it)) }
            discoveredInbox.forEach { primary.add(normalizeRelayUrlForPreview(it)) }

            // Counts are of distinct normalized URLs. ownRelayListResolved is false when there is
            // no login or the lookup failed or found nothing.
            _broadcastPreview.value = BroadcastPreview(
                mainRelayUrl = mainRelayUrl,
                relays = primary.toList(),
                ownWriteRelayCount = ownWriteRelays.map { normalizeRelayUrlForPreview(it) }.distinct().size,
                mentionInboxRelayCount = discoveredInbox.map { normalizeRelayUrlForPreview(it) }.distinct().size,
                ownRelayListResolved = ownList != null,
                hasOwnPubkey = loggedInPubkey != null,
                isLoading = false
            )
        }
    }
    fun refreshNotes() {
        // Refreshes kind 1 on the shown relay.
        currentRelayUrl?.let { relayUrl ->
            relayInfoService.refresh(relayUrl, 1)
        }
    }
    fun refreshNotifications() {
        // Refreshes kind 1 on the shown relay, the same call refreshNotes makes.
        currentRelayUrl?.let { relayUrl ->
            relayInfoService.refresh(relayUrl, 1)
        }
    }
    fun refreshTopics() {
        currentRelayUrl?.let { relayUrl ->
            Log.d("RelayProfileViewModel", "📋 ViewModel.refreshTopics() called for $relayUrl")
            // Refreshes kind 11 (topics) on the shown relay.
            relayInfoService.refresh(relayUrl, 11)
        }
    }
    fun removeGroupUser(groupId: String, pubkeyOrNpub: String) {
        // An invalid pubkey is ignored without any error, unlike putGroupUser; removal uses kind
        // 9001.
        val pubkey = normalizePubkey(pubkeyOrNpub) ?: return
        val tags = mutableListOf<List<String>>()
        tags.add(listOf("h", groupId))
        tags.add(listOf("p", pubkey))
        moderationAction(kind = 9001, tags = tags, successMsg = "User removed")
    }
    fun requestProfiles(pubkeys: List<String>) {
        // Delegates to the profile service in a coroutine; nothing happens without a service.
        viewModelScope.launch {
            relayProfileService?.requestProfiles(pubkeys)
        }
    }
    fun searchNotes(relayUrl: String, query: String, searchType: SearchType, selectedKinds: Set<SearchKind>): SearchResults? {
        // Searches only content already loaded in the profile; with no profile the result is
        // empty.
        val profile = _uiState.value.profile ?: return SearchResults()

        // Filter data based on selected kinds
        val forumPostsData = if (selectedKinds.contains(SearchKind.NOTES)) profile.notes else emptyList()
        // Topics are searched only for event-id lookups; other search types leave them out.
        val groupForumThreadsData = if (searchType == SearchType.EVENT_ID || searchType == SearchType.NEVENT_ID)
            profile.topics
        else
            emptyList()
        // The PUBLICATIONS choice supplies both books and articles; the variable names do not
        // follow the content types.
        val articlesData = if (selectedKinds.contains(SearchKind.PUBLICATIONS)) profile.books else emptyList()
        val commentedPostsData = if (selectedKinds.contains(SearchKind.PUBLICATIONS)) profile.articles else emptyList()

        return when (searchType) {
            SearchType.FULL_TEXT -> searchByFullText(forumPostsData, groupForumThreadsData, articlesData, commentedPostsData, query)
            SearchType.NPUB -> searchByNpub(forumPostsData, groupForumThreadsData, articlesData, commentedPostsData, query)
            SearchType.EVENT_ID -> searchByEventId(forumPostsData, groupForumThreadsData, articlesData, commentedPostsData, query)
            SearchType.NEVENT_ID -> searchByNeventId(forumPostsData, groupForumThreadsData, articlesData, commentedPostsData, query)
            SearchType.AUTHOR_NAME -> searchByAuthorName(forumPostsData, groupForumThreadsData, articlesData, commentedPostsData, query)
        }
    }
    /**
     * Searches for profiles and returns the found profiles immediately
     * Falls back to empty list if service is not available
     */
    fun searchProfiles(query: String, limit: Int = 10): List<UserProfile> {
        // Results come straight from the profile service; without one the list is empty.
        if (relayProfileService != null) {
            return relayProfileService?.searchProfiles(query, limit) ?: emptyList()
        }
        return emptyList()
    }
    fun sendGroupMessage(text: String, attachment: MediaAttachment?, mentionedPubkeys: List<String>) {
        val relayUrl = currentRelayUrl ?: return
        val group = _groupChatState.value.group ?: return
        val mediaUrl = attachment?.url

        // Nothing is sent when both the text and the media URL are blank.
        if (text.isBlank() && mediaUrl.isNullOrBlank()) return

        val currentUserPubkey = relayInfoService.getCurrentUserHexPubkey()

        // If there's a media attachment, append its URL to the message text
        val messageText = if (mediaUrl != null) {
            // The media URL follows the trimmed text, separated by a space. Example: " hi " with
            // URL U becomes "hi U". Without media the text is sent untrimmed.
            val textPart = text.trim()
            listOf(textPart, mediaUrl).filter { it.isNotBlank() }.joinToString(" ")
        } else {
            text
        }

        // Sending state is shown and the previous error cleared before the send coroutine starts.
        _groupChatState.value = _groupChatState.value.copy(isSending = true, errorMessage = null)

        viewModelScope.launch {
            RelayProfileViewModelSendGroupMessage1(group, this@RelayProfileViewModel, relayUrl, mentionedPubkeys, attachment, mediaUrl, messageText, currentUserPubkey).invoke(this)
        }
    }
    /**
     * Set the selected hashtag
     */
    fun setSelectedHashtag(hashtag: GroupedTopics?) {
        _selectedHashtag.value = hashtag
    }
    /**
     * Send a reply to a thread
     * @param content The message content
     * @param relayUrl The relay URL to publish to
     * @param rootThread The thread being replied to
     * @param parentReply The parent reply (if replying to another reply)
     * @param amberSignerManager Manager used for signing
     * @param broadcastToUserRelays Whether to broadcast to user's write relays
     */
    fun sendThreadReply(
        content: String,
        relayUrl: String,
        rootThread: Kind11Note,
        parentReply: Kind1111Reply?,
        amberSignerManager: AmberSignerManager,
        broadcastToUserRelays: Boolean = true
    ) {
        viewModelScope.launch {
            // Signing, submitting and the optional broadcast happen in the helper, run in
            // viewModelScope.
            RelayProfileViewModelSendThreadReply1(this@RelayProfileViewModel, relayUrl, broadcastToUserRelays, content, rootThread, parentReply, amberSignerManager).invoke()
        }
    }

    fun setTopicViewType(viewType: TopicViewType) {
        _topicViewType.value = viewType
    }
    /**
     * Starts a sweep over the loaded search results for [tab], unless one is already
     * running or there is nothing loaded for that tab.
     */
    fun startSearchSweep(tab: ResultFilter, query: String, reason: String) {
        val url = currentRelayUrl ?: return
        // Profiles cannot be swept, and a second sweep does not start while one is running.
        if (tab == ResultFilter.PROFILES_ONLY) return
        if (_searchSweepStatus.value?.phase == SweepPhase.RUNNING) return // already running
        val results = _uiState.value.searchResults ?: return
        // Seed from only the current tab's ids.
        val initialIds: List<String> = idsForTab(tab, results).distinct()

        if (initialIds.isEmpty()) return

        // Full-text and npub queries can be run again on the relay, so such sweeps re-query for
        // more matches after each batch; other types end after the loaded ids.
        val fullText = detectSearchType(query).let {
            it == tools.relay.relaytools.data.SearchType.FULL_TEXT ||
                it == tools.relay.relaytools.data.SearchType.NPUB
        }

        _searchSweepStatus.value = SearchSweepStatus(
            phase = SweepPhase.RUNNING,
            query = query,
            tab = tab,
            relaySide = fullText,
            total = initialIds.size
        )

        sweepJob = viewModelScope.launch {
            runSweepBatch(url, initialIds, reason)
        }
    }
    /**
     * Submit a reaction to a topic/reply.
     *
     * @param relayUrl The relay URL to publish to
     * @param targetEventId The hex event ID being reacted to
     * @param targetAuthorPubkey The hex pubkey of the event author
     * @param isUpvote true for upvote, false for downvote
     * @param amberSignerManager The AmberSignerManager for signing
     */
    suspend fun submitReaction(
        relayUrl: String,
        targetEventId: String,
        targetAuthorPubkey: String,
        isUpvote: Boolean,
        amberSignerManager: AmberSignerManager?,
        targetKind: Int = 11
    ) {
        // Signs a reaction to the target event, kind 11 unless told otherwise, and submits it.
        // Failures are only logged; on success a helper runs in viewModelScope.
        val voteType = if (isUpvote) "upvote" else "downvote"

        Log.d("RelayProfileViewModel", "👍 Submitting $voteType for event ${targetEventId.take(8)}")

        try {
            // Create the signed reaction event
            val reactionEvent = relayInfoService.createReaction(
                eventId = targetEventId,
                authorPubkey = targetAuthorPubkey,
                isUpvote = isUpvote,
                amberSignerManager = amberSignerManager,
                kind = targetKind
            )

            // A null event means signing failed; nothing is sent.
            if (reactionEvent == null) {
                Log.e("RelayProfileViewModel", "👍 ❌ Failed to create reaction event")
                return
            }

            Log.d("RelayProfileViewModel", "👍 Reaction created, submitting to relay: $relayUrl")

            // Submit the pre-signed event to the relay
            relayInfoService.submitEvent(
                relayUrl = relayUrl,
                eventJson = reactionEvent,
                onSuccess = { relayResponseText ->
                    Log.i("RelayProfileViewModel", "👍 ✅ Reaction submitted successfully: $relayResponseText")
                    viewModelScope.launch { RelayProfileViewModelSubmitReaction21(this@RelayProfileViewModel).invoke() }
                },
                onError = { error ->
                    Log.e("RelayProfileViewModel", "👍 ❌ Reaction failed: $error")
                }
            )
        } catch (e: Exception) {
            Log.e("RelayProfileViewModel", "👍 ❌ Error creating/submitting reaction: ${e.message}", e)
        }
    }
    /**
     * Sync the user's group memberships for [relayUrl] from their newest kind-10009 list.
     * Best-effort: persists `MEMBER` for listed groups on this relay that are not already
     * known as joined, then refreshes the profile's groups.
     */
    fun syncGroupListFromNip51(relayUrl: String) {
        // Needs a known user; runs in the background and only logs failures.
        val pubkey = relayInfoService.getCurrentUserHexPubkey() ?: return
        viewModelScope.launch {
            try {
                val lists = groupListService.fetchListsForUser(relayUrl, pubkey, listOf(10009))
                // Newest kind-10009 list wins
                val groupList = lists
                    .filter { it.kind == 10009 }
                    .maxByOrNull { it.createdAt } ?: return@launch

                // "group" tags: [group, groupId, relayUrl, name?]
                val groupItems = groupList.items
                    .filterIsInstance<Nip51ListItem.CustomItem>()
                    .filter { it.tagName == "group" && it.values.size >= 2 }

                var seeded = 0
                for (item in groupItems) {
                    val groupId = item.values[0]
                    // Relay URLs are compared after trimming, lowercasing and removing a trailing
                    // slash, so only groups on this relay are seeded.
                    if (normalizeRelayUrl(item.values[1]) == normalizeRelayUrl(relayUrl)) {
                        val existing = relayInfoService.snapshotGroups(relayUrl)
                            .firstOrNull { it.groupId == groupId }
                        // Groups already known as MEMBER are left alone; others are recorded as
                        // MEMBER with the list's creation time and the name from the tag when
                        // present.
                        if (existing?.membership != GroupMembership.MEMBER) {
                            relayInfoService.persistGroupMembership(
                                relayUrl,
                                groupId,
                                PersistedMembership(
                                    state = GroupMembership.MEMBER,
                                    updatedAt = groupList.createdAt,
                                    name = item.values.getOrNull(2)
                                )
                            )
                            seeded++
                        }
                    }
                }

                // The profile's groups are re-read only when something was seeded.
                if (seeded > 0) {
                    Log.i("RelayProfileViewModel", "👥 Seeded $seeded membership(s) from kind 10009")
                    val groups = relayInfoService.snapshotGroups(relayUrl)
                    val profile = _uiState.value.profile
                    if (profile != null) {
                        _uiState.value = _uiState.value.copy(profile = profile.copy(groups = groups))
                    }
                }
            } catch (e: Exception) {
                Log.w("RelayProfileViewModel", "👥 kind 10009 sync failed: ${e.message}")
            }
        }
    }
    private fun normalizeRelayUrl(url: String): String {
        return url.trim().lowercase().removeSuffix("/")
    }
    /**
     * Toggle whether to load images from the current relay
     */
    fun toggleImageDisplay() {
        val url = currentRelayUrl ?: return
        val currentSettings = relayInfoService.getImageSettings(url)
        // Flips the user's image preference for the shown relay and saves it through the service.
        relayInfoService.setImageSettings(url, !currentSettings.userShowImages)
    }
    /**
     * Update stream loading status for Notes, Topics, and Replies
     */
    fun updateStreamLoadingStatus(
        notesState: tools.relay.relaytools.ui.components.StreamLoadingState? = null,
        notesCount: Int? = null,
        topicsState: tools.relay.relaytools.ui.components.StreamLoadingState? = null,
        topicsCount: Int? = null,
        repliesState: tools.relay.relaytools.ui.components.StreamLoadingState? = null,
        repliesCount: Int? = null
    ) {
        // Null arguments keep the current value, so callers can update one stream without touching
        // the others.
        _uiState.value = _uiState.value.copy(
            notesLoadingStatus = _uiState.value.notesLoadingStatus.copy(
                state = notesState ?: _uiState.value.notesLoadingStatus.state,
                count = notesCount ?: _uiState.value.notesLoadingStatus.count
            ),
            topicsLoadingStatus = _uiState.value.topicsLoadingStatus.copy(
                state = topicsState ?: _uiState.value.topicsLoadingStatus.state,
                count = topicsCount ?: _uiState.value.topicsLoadingStatus.count
            ),
            repliesLoadingStatus = _uiState.value.repliesLoadingStatus.copy(
                state = repliesState ?: _uiState.value.repliesLoadingStatus.state,
                count = repliesCount ?: _uiState.value.repliesLoadingStatus.count
            )
        )

        // Auto-hide initial loading once all streams report complete
        if (_uiState.value.notesLoadingStatus.state == tools.relay.relaytools.ui.components.StreamLoadingState.COMPLETE &&
            _uiState.value.topicsLoadingStatus.state == tools.relay.relaytools.ui.components.StreamLoadingState.COMPLETE &&
            _uiState.value.repliesLoadingStatus.state == tools.relay.relaytools.ui.components.StreamLoadingState.COMPLETE &&
            _uiState.value.showInitialLoading
        ) {
            // The initial loading view hides only once notes, topics and replies all report
            // COMPLETE; this method never shows it again.
            _uiState.value = _uiState.value.copy(showInitialLoading = false)
        }
    }
}
