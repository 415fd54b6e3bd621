/*
 * Holds the state of a note detail screen opened from one relay: the opened note with its parents
 * and replies, quoted notes, reaction and zap counts, reply and broadcast status, and relay
 * moderation results, each exposed as a read-only StateFlow over a private or internal
 * MutableStateFlow. Construction starts the parent load and then the reply load; each load records
 * its job and a subscription key so a later load or onCleared can cancel it. findMissing runs a
 * shallow fetch from cache, hint and outbox relays, then hands over to reconstructThread for a
 * deeper crawl. Every batch that arrives is merged into _threadState by note id, so a note fetched
 * twice appears once. Quoted notes come from the service's shared prefetcher, seeded with the
 * notes already on hand.
 */
package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.MissingNotePrefetcher
import tools.relay.relaytools.service.ensureUserRelayListLoaded
import tools.relay.relaytools.service.eventToRelayNote
import tools.relay.relaytools.service.fetchEventsTagging
import tools.relay.relaytools.service.getRelayImageSettings
import tools.relay.relaytools.service.getUserProfile
import tools.relay.relaytools.service.reconstructThread
import tools.relay.relaytools.service.requestMissingRelayLists
import tools.relay.relaytools.service.requestMissingRelayListsIfNeeded
import tools.relay.relaytools.service.requestProfilesIfNeeded
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.RelayManagementService
import tools.relay.relaytools.service.ReplyBroadcastService
import tools.relay.relaytools.service.ThreadReconstructionService
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.ui.components.QuotedNoteFetchState

/** ViewModel for the note detail screen: thread loading, replies and relay management. */
class NoteDetailViewModel(
    internal val relayInfoService: RelayInfoService,
    internal val relayUrl: String,
    private val initialNote: RelayNote,
    internal val amberSignerManager: AmberSignerManager?,
    internal val amberSigningHelper: AmberSigningHelper?
) : ViewModel() {

    /**
     * The thread starts with only the opened note: empty parent and reply lists, both loading
     * flags false, no error and all four counts at zero. Every later change is made with copy() on
     * the current value, so fields that a step does not name keep their values.
     */
    internal val _threadState = MutableStateFlow(NoteThread(emptyList(), emptyList(), initialNote, false, false, null, 0, 0, 0, 0))
    val threadState: StateFlow<NoteThread> = _threadState.asStateFlow()

    // Broadcast status for replies
    internal val _broadcastStatus = MutableStateFlow<BroadcastStatus>(BroadcastStatus.Idle)
    val broadcastStatus: StateFlow<BroadcastStatus> = _broadcastStatus.asStateFlow()

    // Quoted-note fetch states and resolved notes come from MissingNotePrefetcher.
    private val prefetcher: MissingNotePrefetcher
        get() = relayInfoService.missingNotePrefetcher
    /**
     * Eagerly starts collecting in viewModelScope straight away, so getQuotedNoteFetchState can
     * read .value and see current states even when nothing in the UI collects this flow. Each
     * prefetcher state is mapped through toUiFetchState at the end of the file.
     */
    private val quotedNoteFetchStates: StateFlow<Map<String, QuotedNoteFetchState>> =
        prefetcher.states
            .map { it.mapValues { entry -> entry.value.toUiFetchState() } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())
    /**
     * The prefetcher's resolved map is exposed as is rather than wrapped. findNote and both cache
     * fetches read its current value as a fallback source of known notes.
     */
    val fetchedQuotedNotes: StateFlow<Map<String, RelayNote>> = prefetcher.resolved

    /**
     * This is null when the service has no fileService, so callers must handle a missing profile
     * map.
     */
    val profiles: StateFlow<Map<String, UserProfile>>? = relayInfoService.fileService?.profiles

    /**
     * The JvmName is needed because the property's default JVM getter would be named
     * getImageSettings(), which clashes with the function of that name below. Being lazy, the flow
     * is built once, on first read; each direct call to getImageSettings builds a new one.
     */
    @get:JvmName("imageSettingsFlow")
    val imageSettings: StateFlow<RelayImageSettings> by lazy { getImageSettings() }

    // Job tracking for each subscription
    private var parentLoadingJob: Job? = null
    private var replyLoadingJob: Job? = null
    /**
     * These keys are passed to relayInfoService.cancelParentLoading, including the reply key. Each
     * is set when a load starts and cleared in that load's finally block, so a non-null key means
     * its load may still be running.
     */
    private var currentSubscriptionKey: String? = null
    private var currentReplySubscriptionKey: String? = null

    // Thread reconstruction state
    internal val _reconstructionProgress = MutableStateFlow<ThreadReconstructionService.ReconstructionProgress?>(null)
    val reconstructionProgress: StateFlow<ThreadReconstructionService.ReconstructionProgress?> = _reconstructionProgress.asStateFlow()

    // Reconstruction completion state
    internal val _reconstructionComplete = MutableStateFlow<ReconstructionComplete?>(null)
    val reconstructionComplete: StateFlow<ReconstructionComplete?> = _reconstructionComplete.asStateFlow()

    // Cache fetch completion state (shallow auto-load from cache relays)
    private val _cacheFetchComplete = MutableStateFlow<CacheFetchComplete?>(null)
    val cacheFetchComplete: StateFlow<CacheFetchComplete?> = _cacheFetchComplete.asStateFlow()

    /**
     * The timestamp default gives two otherwise equal results different values. Since StateFlow
     * drops a value equal to the current one, a repeated result with the same counts still reaches
     * collectors.
     */
    data class ReconstructionComplete(
        val notesFound: Int,
        val relaysQueried: Int,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Written once at the end of the shallow cache fetch, with the number of notes that fetch
     * returned. The timestamp lets a repeat with the same count still emit.
     */
    data class CacheFetchComplete(
        val notesFound: Int,
        val timestamp: Long = System.currentTimeMillis()
    )

    // Detailed broadcast status for per-relay progress
    internal val _detailedBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    val detailedBroadcastStatus: StateFlow<DetailedBroadcastStatus?> = _detailedBroadcastStatus.asStateFlow()

    // Relay management UI state
    data class RelayManagementUiState(
        val isLoading: Boolean = false,
        val lastResult: RelayManagementService.RelayManagementResult<Boolean>? = null,
        val showSuccessMessage: Boolean = false,
        val showErrorMessage: Boolean = false
    )

    /**
     * The ban methods replace this whole value at each step rather than copying it, so a new
     * attempt clears any earlier message and result.
     */
    private val _relayManagementState = MutableStateFlow(RelayManagementUiState())
    val relayManagementState: StateFlow<RelayManagementUiState> = _relayManagementState.asStateFlow()

    // Reply UI state
    internal val _replyState = MutableStateFlow(ReplyUiState())
    val replyState: StateFlow<ReplyUiState> = _replyState.asStateFlow()
    /**
     * Replying is offered only when an Amber signer manager was supplied;
     * isRelayManagementAvailable below applies the same test.
     */
    val isReplyAvailable: Boolean get() = amberSignerManager != null

    // Relay management service (available only if user is logged in via Amber)
    private val relayManagementService: RelayManagementService? by lazy {
        // The service is null without a signer. The ban methods check for null and report a
        // failure state instead of calling it.
        amberSignerManager?.let { RelayManagementService(it, amberSigningHelper) }
    }

    // Check if relay management is available (user is logged in via Amber)
    val isRelayManagementAvailable: Boolean get() = amberSignerManager != null

    // Reply broadcast service for multi-relay broadcasting
    internal val replyBroadcastService = ReplyBroadcastService()

    private val _broadcastPreview = MutableStateFlow(BroadcastPreview())
    val broadcastPreview: StateFlow<BroadcastPreview> = _broadcastPreview.asStateFlow()

    private var broadcastPreviewJob: Job? = null

    /**
     * Parent loading starts before reply loading. Both calls launch coroutines and return at once,
     * so the two loads run side by side.
     */
    init {
        val parentIds = initialNote.parentEventIds

        // Only e-tags with a marker in their fourth element count here, and only when that marker
        // is "root" or "reply". Shorter e-tags and tags of other kinds are ignored.
        val markedETags = initialNote.tags.filter { it.size >= 4 && it[0] == "e" && (it[3] == "root" || it[3] == "reply") }
        val hasRootMarker = markedETags.any { it[3] == "root" }

        // A note marked as a root that still lists parents is only logged. Parent loading below
        // goes ahead regardless.
        if (hasRootMarker && parentIds.isNotEmpty()) {
            Log.d(TAG, "🚫 Potential fake root detected: ${initialNote.id.take(8)} (marked as root but has ${parentIds.size} parent refs)")
        }

        if (parentIds.isNotEmpty()) {
            Log.d(TAG, "🔗 Auto-loading ${parentIds.size} parent events for note: ${initialNote.id.take(8)}...")
            loadParentEvents(parentIds)
        } else {
            Log.d(TAG, "🔗 No parent events found for note: ${initialNote.id.take(8)}...")
        }

        Log.d(TAG, "🔄 Auto-loading reply events for note: ${initialNote.id.take(8)}...")
        loadReplyEvents()
    }

    /**
     * Computes the set of relays a reply would go to: the main relay, the user's own write relays
     * and, if asked, the inbox relays of mentioned users. The UI can show this before sending.
     */
    fun refreshBroadcastPreview(
        mainRelayUrl: String,
        mentionedPubkeys: List<String>,
        broadcastToMentions: Boolean
    ) {
        // Cancelling the previous job means only the most recent inputs can write the final
        // preview, even if an older lookup would finish later.
        broadcastPreviewJob?.cancel()
        broadcastPreviewJob = viewModelScope.launch {
            // The old relay list stays visible while loading; only the main relay and the loading
            // flag change here.
            _broadcastPreview.value = _broadcastPreview.value.copy(mainRelayUrl = mainRelayUrl, isLoading = true)

            val currentPubkeyHex = amberSignerManager?.getCurrentPubKey()?.let { AmberSignerManager.normalizePubkeyToHex(it) }
            // This is null when there is no signer or when loading the relay list throws.
            // runCatching turns that failure into null, and ownRelayListResolved below reports it.
            val userRelayList = currentPubkeyHex?.let { runCatching { relayInfoService.ensureUserRelayListLoaded(it) }.getOrNull() }
            val outboxRelays = userRelayList?.relays?.filter { it.write }?.map { it.url } ?: emptyList()

            val inboxRelaysFromMentions = mutableListOf<String>()
            if (broadcastToMentions) {
                // The user's own pubkey and blank entries are skipped. A mention whose relay list
                // fails to load adds no relays instead of stopping the preview.
                mentionedPubkeys
                    .filter { it.isNotBlank() && it != currentPubkeyHex }
                    .forEach { pubkey ->
                        runCatching { relayInfoService.ensureUserRelayListLoaded(pubkey) }
                            .getOrNull()
                            ?.inboxRelays
                            ?.let { inboxRelaysFromMentions.addAll(it) }
                    }
            }

            // Every URL is normalized before it enters the set. An upper-case entry with a
            // trailing slash and the same host written in lower case collapse into one entry.
            // Insertion order puts the main relay first.
            val relays = buildSet {
                add(normalizeRelayUrlForPreview(mainRelayUrl))
                outboxRelays.forEach { add(normalizeRelayUrlForPreview(it)) }
                inboxRelaysFromMentions.forEach { add(normalizeRelayUrlForPreview(it)) }
            }.toList()

            // The two counts are distinct normalized URLs from each source on its own. They can
            // overlap with each other and with the main relay, so relays.size may be smaller than
            // one plus both counts.
            _broadcastPreview.value = BroadcastPreview(
                mainRelayUrl = mainRelayUrl,
                relays = relays,
                ownWriteRelayCount = outboxRelays.map { normalizeRelayUrlForPreview(it) }.distinct().size,
                mentionInboxRelayCount = inboxRelaysFromMentions.map { normalizeRelayUrlForPreview(it) }.distinct().size,
                ownRelayListResolved = userRelayList != null,
                hasOwnPubkey = currentPubkeyHex != null,
                isLoading = false
            )
        }
    }

    private fun normalizeRelayUrlForPreview(url: String): String {
        return try {
            var normalized = url.trim().lowercase()
            if (normalized.endsWith("/")) normalized = normalized.dropLast(1)
            if (!normalized.startsWith("wss://") && !normalized.startsWith("ws://")) normalized = "wss://$normalized"
            if (normalized.startsWith("ws://")) normalized = normalized.replace("ws://", "wss://")
            normalized
        } catch (_: Exception) {
            url
        }
    }

    /**
     * Loads the given parent ids for the opened note; the guards make repeat calls while a parent
     * load is running do nothing.
     */
    fun loadParentEvents(parentEventIds: List<String>) {
        if (parentEventIds.isEmpty()) {
            Log.d(TAG, "🔗 No parent event IDs to load")
            return
        }

        // isLoadingParents is also set by reconstructThread and by the cache fetch, so a call made
        // during either of those is skipped, not queued.
        if (_threadState.value.isLoadingParents) {
            Log.d(TAG, "🔗 Already loading parent events, skipping")
            return
        }

        // Cancel any existing parent loading job
        parentLoadingJob?.cancel()
        // Stops the relay subscription of an earlier parent load as well as its coroutine, so it
        // cannot merge stale results later.
        currentSubscriptionKey?.let { relayInfoService.cancelParentLoading(it) }

        Log.e(TAG, "🔗 Loading ${parentEventIds.size} parent events")
        Log.d(TAG, "🔗 Parent IDs to fetch (FULL):")
        parentEventIds.forEachIndexed { idx, parentId ->
            Log.d(TAG, "🔗   [$idx] $parentId")
        }
        // loadedParentCount is reset to zero and expectedParentCount is set to the number of ids,
        // so progress can be shown as loaded out of expected.
        _threadState.value = _threadState.value.copy(
            isLoadingParents = true,
            loadingError = null,
            expectedParentCount = parentEventIds.size,
            loadedParentCount = 0
        )

        // Generate unique subscription key for this loading session
        currentSubscriptionKey = "${relayUrl}_parents_${parentEventIds.hashCode()}"

        // The key is the relay URL plus the id list's hashCode, so asking for the same ids on the
        // same relay reuses the same key.
        parentLoadingJob = viewModelScope.launch {
            try {
                // Held notes first, then the relay; parents still missing come from the cache,
                // outbox and hint relays when auto-load allows.
                loadParentEventsFromRelay(parentEventIds)
                // Profiles are requested only after the parent load returns, for the distinct
                // authors of all parent notes then held.
                requestProfiles(_threadState.value.parentNotes.map { it.pubkey }.distinct())
            } finally {
                // The finally block clears the key even when the job is cancelled, so onCleared
                // will not try to cancel a subscription that has already ended.
                currentSubscriptionKey = null
            }
        }
    }

    /**
     * Loads replies to whichever note _threadState currently holds as currentNote. It follows the
     * same guard, cancel and key steps as the parent load.
     */
    fun loadReplyEvents() {
        val currentNote = _threadState.value.currentNote

        if (_threadState.value.isLoadingReplies) {
            Log.d(TAG, "🔄 Already loading reply events, skipping")
            return
        }

        // Cancel any existing reply loading job
        replyLoadingJob?.cancel()
        // The reply subscription is stopped through the same cancelParentLoading call as parents,
        // using the reply key.
        currentReplySubscriptionKey?.let { relayInfoService.cancelParentLoading(it) }

        Log.d(TAG, "🔄 Loading replies for note: ${currentNote.id.take(8)}...")
        _threadState.value = _threadState.value.copy(isLoadingReplies = true, loadingError = null)

        // Generate unique subscription key for this reply loading session
        currentReplySubscriptionKey = "${relayUrl}_replies_${currentNote.id.hashCode()}"

        // The reply key is built from the relay URL and the current note id's hashCode.
        replyLoadingJob = viewModelScope.launch {
            try {
                loadReplyEventsLambda(currentNote)
                // Profiles are requested after loading, for the distinct authors of every reply
                // held at that point.
                requestProfiles(_threadState.value.replyNotes.map { it.pubkey }.distinct())
            } finally {
                currentReplySubscriptionKey = null
            }
        }
    }

    /**
     * Stops every job and any open subscription, resets the reply and relay management states, and
     * shuts down the broadcast service. After this, nothing launched here should write to these
     * flows again.
     */
    public override fun onCleared() {
        super.onCleared()
        parentLoadingJob?.cancel()
        replyLoadingJob?.cancel()
        broadcastPreviewJob?.cancel()
        // A key is non-null only when its load's finally block has not yet run, so only live
        // subscriptions are cancelled here.
        currentSubscriptionKey?.let { relayInfoService.cancelParentLoading(it) }
        currentReplySubscriptionKey?.let { relayInfoService.cancelParentLoading(it) }
        _relayManagementState.value = RelayManagementUiState()
        _replyState.value = ReplyUiState()
        replyBroadcastService.shutdown()
        Log.d(TAG, "🔗 ViewModel cleared - cancelled all loading and broadcast service")
    }

    /**
     * Runs two phases: a shallow fetch from cache, hint and outbox relays, then the reply crawl in
     * reconstructThread. It refuses to start while either load is running.
     */
    fun findMissing() {
        if (_threadState.value.isLoadingParents || _threadState.value.isLoadingReplies) {
            Log.d(TAG, "🔍 Already loading; ignoring findMissing()")
            return
        }

        viewModelScope.launch {
            // Reset prior summary/progress
            _reconstructionComplete.value = null
            // This resets progress to depth 0 of a maximum of 3, with no relays and no notes
            // found. The shallow phase only updates progress when a previous value exists, so
            // without this seed it would show nothing.
            _reconstructionProgress.value = ThreadReconstructionService.ReconstructionProgress(0, 3, 0, 0, emptyList(), 0)

            // SHALLOW phase: cache relays, relay hints and outbox relays
            try {
                Log.d(TAG, "🔍 findMissing(): SHALLOW phase (cache + hints + outbox)")
                // The shallow fetch catches its own exceptions and records them in loadingError.
                // This catch only logs anything that still escapes.
                loadMissingNotesFromCacheRelays()
            } catch (e: Exception) {
                Log.w(TAG, "🔍 findMissing() SHALLOW phase failed: ${e.message}")
            }

            // Clear the parent loading flag after the shallow phase
            _threadState.value = _threadState.value.copy(isLoadingParents = false)

            // DEEP phase: reply crawl
            Log.d(TAG, "🔍 findMissing(): DEEP phase (reply crawl)")
            // reconstructThread has its own guard. If a reply load started in the meantime and
            // isLoadingReplies is still true, the deep phase is skipped with only a log line.
            reconstructThread()
        }
    }

    /**
     * Runs the deep crawl in the parentLoadingJob slot, so a later parent load or onCleared
     * cancels it too. It sets both loading flags so parent and reply loads stay blocked while it
     * runs.
     */
    fun reconstructThread() {
        if (_threadState.value.isLoadingParents || _threadState.value.isLoadingReplies) {
            Log.d(TAG, "🔍 Already loading thread, skipping reconstruction")
            return
        }

        // Cancel any existing loading jobs
        parentLoadingJob?.cancel()
        // Only the coroutines are cancelled here. The subscription keys are left as they are, and
        // each old load clears its own key in its finally block.
        replyLoadingJob?.cancel()

        Log.d(TAG, "🔍 Starting advanced thread reconstruction")
        _threadState.value = _threadState.value.copy(
            isLoadingParents = true,
            isLoadingReplies = true,
            loadingError = null
        )

        // The thread across the relays that may hold it, kept to the notes its e-tags reach and
        // merged with what was already shown.
        parentLoadingJob = viewModelScope.launch { reconstructThreadLambda() }
    }

    /**
     * Each call launches its own coroutine and returns at once; the caller is not told when the
     * profiles arrive.
     */
    fun requestProfiles(pubkeys: List<String>) {
        viewModelScope.launch {
            relayInfoService.requestProfilesIfNeeded(pubkeys)
        }
    }

    fun getUserProfile(pubkey: String): UserProfile? {
        return relayInfoService.getUserProfile(pubkey)
    }

    /** Get image settings for a relay, observing changes to settingsUpdateTrigger */
    fun getImageSettings(): StateFlow<RelayImageSettings> {
        // Each emission of settingsUpdateTrigger re-reads the settings for this view model's
        // relay. WhileSubscribed(5000) keeps the upstream alive for five seconds after the last
        // collector leaves, and the initial value is read synchronously when the flow is built.
        return relayInfoService.settingsUpdateTrigger
            .map { relayInfoService.getRelayImageSettings(relayUrl) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = relayInfoService.getRelayImageSettings(relayUrl)
            )
    }

    /**
     * Fetch relay lists for the given users.
     *
     * @param pubkeys List of pubkeys to fetch relay lists for
     */
    fun fetchRelayListsForUsers(pubkeys: List<String>) {
        // Failures are only logged. Nothing is stored here, so callers see results only through
        // flows the service itself updates.
        viewModelScope.launch {
            try {
                Log.d(TAG, "🔧 fetchRelayListsForUsers: requesting ${pubkeys.size} relay lists")
                val result = relayInfoService.requestMissingRelayLists(pubkeys)
                Log.d(TAG, "🔧 fetchRelayListsForUsers: success with ${result.size} relay lists")
            } catch (e: Exception) {
                Log.e(TAG, "🔧 fetchRelayListsForUsers: failed - ${e.message}", e)
            }
        }
    }

    /**
     * Ban an event from the relay using NIP-86 management API
     * @param eventId The event ID to ban
     * @param reason Optional reason for the ban
     */
    fun banEvent(eventId: String, reason: String?) {
        // Publishes one of three outcomes: a failure when there is no signer, a loading state, and
        // then success or error. Each is a fresh RelayManagementUiState, so showSuccessMessage and
        // showErrorMessage are never both true.
        viewModelScope.launch {
            val service = relayManagementService
            if (service == null) {
                Log.e(TAG, "❌ Cannot ban event: Amber signer not available")
                _relayManagementState.value = RelayManagementUiState(
                    lastResult = RelayManagementService.RelayManagementResult.failure("Amber signer not available"),
                    showErrorMessage = true
                )
                return@launch
            }

            _relayManagementState.value = RelayManagementUiState(isLoading = true)

            Log.d(TAG, "🚫 Attempting to ban event: ${eventId.take(8)}... from $relayUrl")

            try {
                // An error result returned by the service and an exception thrown by it both end
                // in showErrorMessage. Only the exception path builds its own failure result from
                // the message.
                val result = service.banEvent(relayUrl, eventId, reason)

                if (result.success) {
                    Log.i(TAG, "✅ Successfully banned event: ${eventId.take(8)}...")
                    _relayManagementState.value = RelayManagementUiState(
                        lastResult = result,
                        showSuccessMessage = true
                    )
                } else {
                    Log.e(TAG, "❌ Failed to ban event: ${result.errorMessage}")
                    _relayManagementState.value = RelayManagementUiState(
                        lastResult = result,
                        showErrorMessage = true
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Exception banning event", e)
                _relayManagementState.value = RelayManagementUiState(
                    lastResult = RelayManagementService.RelayManagementResult.failure(
                        e.message ?: "Unknown error"
                    ),
                    showErrorMessage = true
                )
            }
        }
    }

    /**
     * Ban an author (pubkey) from the relay using NIP-86 management API
     * @param pubkey The pubkey to ban
     * @param reason Optional reason for the ban
     */
    fun banPubkey(pubkey: String, reason: String?) {
        // This follows the same state steps as banEvent, but calls service.banPubkey for an author
        // instead of an event.
        viewModelScope.launch {
            val service = relayManagementService
            if (service == null) {
                Log.e(TAG, "❌ Cannot ban pubkey: Amber signer not available")
                _relayManagementState.value = RelayManagementUiState(
                    lastResult = RelayManagementService.RelayManagementResult.failure("Amber signer not available"),
                    showErrorMessage = true
                )
                return@launch
            }

            _relayManagementState.value = RelayManagementUiState(isLoading = true)

            Log.d(TAG, "🚫 Attempting to ban pubkey: ${pubkey.take(8)}... from $relayUrl")

            try {
                val result = service.banPubkey(relayUrl, pubkey, reason)

                if (result.success) {
                    Log.i(TAG, "✅ Successfully banned pubkey: ${pubkey.take(8)}...")
                    _relayManagementState.value = RelayManagementUiState(
                        lastResult = result,
                        showSuccessMessage = true
                    )
                } else {
                    Log.e(TAG, "❌ Failed to ban pubkey: ${result.errorMessage}")
                    _relayManagementState.value = RelayManagementUiState(
                        lastResult = result,
                        showErrorMessage = true
                    )
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ Exception banning pubkey", e)
                _relayManagementState.value = RelayManagementUiState(
                    lastResult = RelayManagementService.RelayManagementResult.failure(
                        e.message ?: "Unknown error"
                    ),
                    showErrorMessage = true
                )
            }
        }
    }

    /**
     * Hide the relay management success and error messages
     */
    fun clearRelayManagementMessages() {
        // Only the two message flags are cleared; lastResult and isLoading keep their values.
        _relayManagementState.value = _relayManagementState.value.copy(
            showSuccessMessage = false,
            showErrorMessage = false
        )
    }

    /**
     * Get a user-friendly error message from a relay management result
     */
    fun getRelayManagementErrorMessage(result: RelayManagementService.RelayManagementResult<Boolean>): String {
        // The checks run in order, so isUnauthorized wins over any status code. 404 and 500 have
        // fixed texts. Any other status, such as 429, gives "HTTP 429: " followed by the error
        // message. With no status at all, the error message or a generic fallback is used.
        return when {
            result.isUnauthorized -> "Access denied. You are not authorized to manage this relay."
            result.httpStatusCode == 404 -> "Relay management API not found. This relay may not support NIP-86."
            result.httpStatusCode == 500 -> "Relay server error. Please try again later."
            result.httpStatusCode != null -> "HTTP ${result.httpStatusCode}: ${result.errorMessage ?: "Unknown error"}"
            else -> result.errorMessage ?: "Unknown error occurred"
        }
    }

    /**
     * Get success message for a relay action
     */
    fun getRelayManagementSuccessMessage(actionType: String): String {
        // The action name is matched in lower case, so "banEvent" and "BANEVENT" both give the
        // note-banned text. Any unknown action gets the generic success text.
        return when (actionType.lowercase()) {
            "banevent" -> "Note has been successfully banned from the relay."
            "banpubkey" -> "Author has been successfully banned from the relay."
            else -> "Action completed successfully."
        }
    }

    /**
     * Clear any broadcast status.
     */
    fun clearBroadcastStatus() {
        // Both this view model's status and the broadcast service's own status are reset, so
        // neither one shows an old result.
        _broadcastStatus.value = BroadcastStatus.Idle
        replyBroadcastService.clearBroadcastStatus()
    }

    /**
     * The detailed per-relay status is separate from broadcastStatus and is cleared on its own.
     */
    fun clearDetailedBroadcastStatus() {
        _detailedBroadcastStatus.value = null
    }

    /** Reply to a note and publish to appropriate relays */
    fun replyToNote(
        targetNote: RelayNote,
        content: String,
        mentionedPubkeys: List<String>,
        broadcastToMentions: Boolean,
        attachments: List<MediaAttachment>
    ) {
        // Attachment URLs go after the text, one per line, separated from it by a blank line, and
        // each also gets its imeta tag.
        val urls = attachments.mapNotNull { it.url }
        // Attachments without a URL are left out of the text. With content "hi" and URLs u1 and
        // u2, the result is "hi\n\nu1\nu2". Empty content gives "u1\nu2", and with no URLs the
        // content is used unchanged.
        val fullContent = if (urls.isEmpty()) content else listOfNotNull(content.ifEmpty { null }, urls.joinToString("\n")).joinToString("\n\n")
        // The reply's tags for a note (NIP-10) or, for threads, articles and with NIP-22 preferred,
        // a kind 1111 comment; signed, sent to the relay and broadcast.
        viewModelScope.launch {
            // The action is built with this view model and invoked with the launched coroutine's
            // scope, so it runs until viewModelScope is cancelled.
            ReplyToNoteAction(this@NoteDetailViewModel, targetNote, mentionedPubkeys, fullContent, attachments, broadcastToMentions)(this)
        }
    }

    /** Hide the reply success and error messages */
    fun clearReplyState() {
        _replyState.value =
            _replyState.value.copy(
                showSuccessMessage = false,
                showErrorMessage = false
            )
    }

    /** Retry fetching a quoted (nostr:note/nevent) note from relay cache. */
    fun fetchQuotedNoteFromCache(eventId: String) {
        // The notes of the current thread are passed along as the referencers of the retried id.
        prefetcher.retry(listOf(eventId), threadReferencers())
    }

    /** Retry fetching a quoted (nostr:note/nevent) note from the main relay. Async path. */
    fun fetchQuotedNoteFromMain(eventId: String) {
        val existing = threadReferencers()
        // The held notes are seeded as resolved before the enqueue, so a quoted id that is already
        // in the thread resolves without a fetch.
        prefetcher.seedResolved(existing)
        prefetcher.enqueueAsync(listOf(eventId), existing, MissingNotePrefetcher.Priority.VISIBLE_SOON)
    }

    /** Reactions (kind 7) and zap receipts (kind 9735) counted per note on this relay. */
    private val _reactionCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val reactionCounts: StateFlow<Map<String, Int>> = _reactionCounts.asStateFlow()
    private val _zapCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val zapCounts: StateFlow<Map<String, Int>> = _zapCounts.asStateFlow()

    fun loadReactions(note: RelayNote) {
        viewModelScope.launch {
            // The count is the number of events of that kind fetched that tag the note. It is
            // stored under the note id, and a later load overwrites it.
            val count = relayInfoService.fetchEventsTagging(relayUrl, note.id, 7).size
            _reactionCounts.value = _reactionCounts.value + (note.id to count)
        }
    }

    fun loadZaps(note: RelayNote) {
        viewModelScope.launch {
            val count = relayInfoService.fetchEventsTagging(relayUrl, note.id, 9735).size
            _zapCounts.value = _zapCounts.value + (note.id to count)
        }
    }

    /** The reply text as it is typed, so a retry sends the same text. */
    fun updateReplyContent(text: String) {
        // Storing the text on every change is what lets retryReply resend exactly what was typed.
        _replyState.value = _replyState.value.copy(replyContent = text, isComposing = true)
    }

    /** Sends the typed reply to the opened note again after a failure. */
    fun retryReply() = replyToNote(initialNote, _replyState.value.replyContent, listOf(initialNote.pubkey), true, emptyList())

    /** Keeps a note the screen opened, so quotes of it resolve without a fetch. */
    fun cacheNote(note: RelayNote) = prefetcher.seedResolved(listOf(note))

    /** A note of this thread, or one already fetched as a quote. */
    fun findNote(noteId: String): RelayNote? =
        threadReferencers().firstOrNull { it.id == noteId } ?: fetchedQuotedNotes.value[noteId]

    /** Current lifecycle state for a quoted note by event id, defaulting to NOT_ATTEMPTED. */
    fun getQuotedNoteFetchState(eventId: String): QuotedNoteFetchState =
        quotedNoteFetchStates.value[eventId] ?: QuotedNoteFetchState.NOT_ATTEMPTED

    /** Snapshot of every note we already have on hand, used as an initial resolved seed. */
    internal fun threadReferencers(): List<RelayNote> {
        // The order is the current note, then parents, then replies. Duplicates are not removed,
        // so callers that search take the first match.
        val threadState = _threadState.value
        return buildList {
            add(threadState.currentNote)
            addAll(threadState.parentNotes)
            addAll(threadState.replyNotes)
        }
    }

    /**
     * Load possibly-missing notes from cache relays.
     * Checks parent events referenced by the initial note + all reply events.
     */
    internal suspend fun loadMissingNotesFromCacheRelays() {
        // This snapshot is taken before any fetching. missingParents and the known-note list are
        // computed from it, and are not changed by batches that arrive later.
        val state = _threadState.value

        // Event IDs referenced by the initial note's e-tags
        val referencedEventIds: List<String> =
            initialNote.tags
                .filter { tag -> tag.isNotEmpty() && tag[0] == "e" && tag.size > 1 }
                .map { it[1] }

        // A parent counts as missing when an e-tag of the opened note names an id that is not yet
        // in parentNotes.
        val existingIds = state.parentNotes.map { it.id }.toSet()
        val missingParents = referencedEventIds.filterNot { it in existingIds }

        // The opened note's own id is always added, and the set removes an e-tag that names an id
        // already in it.
        val allCandidateIds = buildSet {
            addAll(missingParents)
            add(initialNote.id)
        }

        if (allCandidateIds.isEmpty()) {
            Log.d(TAG, "📦 No event IDs to query from cache relays")
            return
        }

        Log.d(
            TAG,
            "📦 Querying cache relays for ${allCandidateIds.size} events (" +
                "${missingParents.size} missing parents + replies)"
        )

        // Mark parents as loading
        _threadState.value = _threadState.value.copy(
            isLoadingParents = true,
            loadingError = null
        )

        try {
            // Helper: per-note prototype to enrich author if profile already in cache
            fun prototype(note: RelayNote): RelayNote {
                // A note gets authorProfile only when a profile is already cached; nothing is
                // fetched here.
                val profile = getUserProfile(note.pubkey)
                return if (profile != null) note.copy(authorProfile = profile) else note
            }

            // Per-relay progress and the latest batch size, guarded by progressLock
            val progressLock = Any()
            // Keyed by relay URL, so each new progress report replaces that relay's earlier one,
            // while insertion order is kept.
            val relayProgressByUrl = LinkedHashMap<String, ThreadReconstructionService.RelayProgress>()
            // This holds the size of the most recent batch, not a running total.
            var notesFoundCount = 0

            // Cache relays first, then hinted relays, then the rest
            fun sourceRank(source: String?): Int = when (source) {
                "cache" -> 0
                "hint" -> 1
                else -> 2
            }

            // Relays are listed cache first, then hint, then the rest, each group sorted by URL.
            // If three relays are cache FOUND, hint still running and other FAILED, it reports 3
            // relays with 2 queried. Depth values are copied from the previous progress, and
            // nothing is published when there is none.
            fun pushShallowProgress() {
                val list = relayProgressByUrl.values
                    .sortedWith(compareBy({ sourceRank(it.source) }, { it.relayUrl }))

                // "relaysQueried" = relays that have finished (found/empty/failed)
                val queriedRelays = list.count {
                    it.status == ThreadReconstructionService.RelayQueryStatus.FOUND ||
                        it.status == ThreadReconstructionService.RelayQueryStatus.EMPTY ||
                        it.status == ThreadReconstructionService.RelayQueryStatus.FAILED
                }

                val previous: ThreadReconstructionService.ReconstructionProgress? = _reconstructionProgress.value
                _reconstructionProgress.value = previous?.let {
                    ThreadReconstructionService.ReconstructionProgress(it.currentDepth, it.maxDepth, list.size, queriedRelays, list, notesFoundCount)
                }
            }

            // The arguments are the candidate ids, every note already known, three true flags
            // forcing all three sources on, a batch callback and a per-relay progress callback.
            // The other overload passes the auto-load settings in these flag positions instead.
            val results = relayInfoService.fetchMissingNotesFromCacheRelays(
                allCandidateIds.toList(),
                // Start from everything we already have (thread + any previously resolved quoted notes)
                buildList {
                    add(state.currentNote)
                    addAll(state.parentNotes)
                    addAll(state.replyNotes)
                    addAll(fetchedQuotedNotes.value.values)
                },
                true,
                true,
                true,
                { batch, _, _ ->
                    val batchParents = batch.filter { it.id in missingParents }
                    // In a batch, any note that is neither a missing parent nor the opened note
                    // itself is treated as a reply.
                    val batchReplies = batch.filter { it.id !in missingParents && it.id != initialNote.id }
                    val current = _threadState.value
                    val mergedParents = (current.parentNotes + batchParents).distinctBy { it.id }
                    val mergedReplies = (current.replyNotes + batchReplies).distinctBy { it.id }
                    _threadState.value = current.copy(
                        parentNotes = mergedParents,
                        replyNotes = mergedReplies,
                        loadedParentCount = mergedParents.size
                    )
                    // Both callbacks take progressLock before touching relayProgressByUrl and
                    // notesFoundCount, so the map and the count are never read and written at the
                    // same time.
                    synchronized(progressLock) {
                        notesFoundCount = batch.size
                        pushShallowProgress()
                    }
                },
                { progress ->
                    synchronized(progressLock) {
                        relayProgressByUrl[progress.relayUrl] = progress
                        pushShallowProgress()
                    }
                }
            )

            Log.d(TAG, "📦 Successfully loaded ${results.size} notes from cache relays")

            // Enrich with author profile if already cached
            val enriched: List<RelayNote> = results.map { prototype(it) }

            // The final results are split the same way as the batches and merged again by id. This
            // catches any result that no batch callback delivered.
            val newParents = enriched.filter { it.id in missingParents }
            val newReplies = enriched.filter { it.id !in missingParents && it.id != initialNote.id }

            val mergedParents = (_threadState.value.parentNotes + newParents).distinctBy { it.id }
            val mergedReplies = (_threadState.value.replyNotes + newReplies).distinctBy { it.id }

            Log.d(TAG, "📦 Found ${newParents.size} parents and ${newReplies.size} replies")

            // Only this final write clears isLoadingParents and sets loadedReplyCount. The batch
            // merges update only loadedParentCount.
            _threadState.value = _threadState.value.copy(
                parentNotes = mergedParents,
                replyNotes = mergedReplies,
                isLoadingParents = false,
                loadingError = null,
                loadedParentCount = mergedParents.size,
                loadedReplyCount = mergedReplies.size
            )

            // Report completion to the UI
            _cacheFetchComplete.value = CacheFetchComplete(results.size)

            // Authors for any notes we collected
            val authors = enriched.map { it.pubkey }.distinct()

            // Also request profiles we still lack
            if (authors.isNotEmpty()) {
                Log.d(TAG, "📦 Requesting profiles for ${authors.size} authors from cache fetch")
                // Profiles are requested for the distinct authors of every note returned, whether
                // or not a cached profile was found.
                requestProfiles(authors)
            }

        } catch (e: Exception) {
            Log.e(TAG, "📦 ❌ Failed to load from cache relays: ${e.message}", e)
            // On failure the loading flag is cleared and the error is shown. Notes already merged
            // from earlier batches stay in the thread.
            _threadState.value = _threadState.value.copy(
                isLoadingParents = false,
                loadingError = "Failed to load from cache relays: ${e.message}"
            )
        }
    }

    /**
     * Auto-load the given missing parents or replies from cache relays, using the
     * relay sources enabled in the settings, and merge them into the thread.
     */
    internal fun loadMissingNotesFromCacheRelays(missingEventIds: List<String>, isParents: Boolean) {
        // Fetches only the given ids, using the relay sources the settings allow, and merges them
        // into parents or replies as isParents says. It returns at once and works in its own
        // coroutine.
        if (missingEventIds.isEmpty()) {
            Log.d(TAG, "📦 No missing event IDs to auto-load")
            return
        }

        // This snapshot is taken before the coroutine starts, so notes added later are not in
        // existingNotes.
        val currentThread = _threadState.value
        Log.d(TAG, "📦 Auto-loading ${missingEventIds.size} missing ${if (isParents) "parents" else "replies"} from cache relays")

        viewModelScope.launch {
            try {
                val existingNotes = buildList {
                    add(currentThread.currentNote)
                    addAll(currentThread.parentNotes)
                    addAll(currentThread.replyNotes)
                    addAll(fetchedQuotedNotes.value.values)
                }

                // Whether each source is used (cache relays, outbox relays and relay hints, in
                // that order) comes from the service's auto-load settings at call time.
                val results = relayInfoService.fetchMissingNotesFromCacheRelays(
                    missingEventIds,
                    existingNotes,
                    relayInfoService.autoLoadFromCacheRelay,
                    relayInfoService.autoLoadFromOutboxRelay,
                    relayInfoService.autoLoadFromRelayHints,
                    { batch, _, _ ->
                        // Merge each batch as it arrives
                        if (isParents) {
                            // Each batch goes into parentNotes or into replyNotes, never both, and
                            // is merged by id.
                            val merged = (_threadState.value.parentNotes + batch).distinctBy { it.id }
                            _threadState.value = _threadState.value.copy(
                                parentNotes = merged,
                                loadedParentCount = merged.size
                            )
                        } else {
                            val merged = (_threadState.value.replyNotes + batch).distinctBy { it.id }
                            _threadState.value = _threadState.value.copy(
                                replyNotes = merged,
                                expectedReplyCount = merged.size
                            )
                        }
                    }
                )

                Log.d(TAG, "📦 Auto-loaded ${results.size} notes from cache relays")

                // Enrich with author profile if already cached
                val enriched = results.map { note ->
                    val profile = getUserProfile(note.pubkey)
                    if (profile != null) note.copy(authorProfile = profile) else note
                }

                if (isParents) {
                    // The final results are merged again with cached profiles attached where
                    // available. distinctBy keeps the first note for each id.
                    val merged = (_threadState.value.parentNotes + enriched).distinctBy { it.id }
                    _threadState.value = _threadState.value.copy(
                        parentNotes = merged,
                        loadedParentCount = merged.size
                    )
                } else {
                    val merged = (_threadState.value.replyNotes + enriched).distinctBy { it.id }
                    _threadState.value = _threadState.value.copy(
                        replyNotes = merged,
                        expectedReplyCount = merged.size
                    )
                }

                val authors = results.map { it.pubkey }.distinct()
                if (authors.isNotEmpty()) {
                    requestProfiles(authors)
                }
            } catch (e: Exception) {
                // Failures are only logged here. The thread's loadingError and loading flags are
                // left untouched.
                Log.e(TAG, "❌ Failed to auto-load from cache relays: ${e.message}", e)
            }
        }
    }

    companion object {
        private const val TAG = "NoteDetailViewModel"
    }

}

/** How the quoted-note card shows a prefetcher state. */
private fun MissingNotePrefetcher.FetchState.toUiFetchState(): QuotedNoteFetchState = when (this) {
    // Queued and fetching both show as loading; a failed prefetch shows as failed everywhere.
    MissingNotePrefetcher.FetchState.QUEUED, MissingNotePrefetcher.FetchState.FETCHING -> QuotedNoteFetchState.LOADING_MAIN
    MissingNotePrefetcher.FetchState.FAILED -> QuotedNoteFetchState.FAILED_ALL
}
