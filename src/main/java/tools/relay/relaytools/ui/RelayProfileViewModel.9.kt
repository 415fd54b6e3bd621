package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.NoteViewType
import tools.relay.relaytools.data.SearchSweepStatus
import tools.relay.relaytools.data.SweepPhase
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.blossom.MediaAttachment
import tools.relay.relaytools.ui.management.RelayManagementController
import tools.relay.relaytools.utils.NoteViewUtils

class RelayProfileViewModel : ViewModel() {
    companion object {
        private const val TAG = "RelayProfileViewModel"
    }

    private val relayInfoService: RelayInfoService = RelayInfoService.getInstance()
    private var managementController: RelayManagementController? = null
    private val relayProfileService: ProfileService? = ProfileService.tryGetInstance()
    private var currentRelayUrl: String? = null
    private var searchJob: Job? = null
    private var sweepJob: Job? = null
    private var groupChatSubId: String? = null
    private var groupChatAuthListener: ((String) -> Unit)? = null

    // Cursor of the active search; cleared together with the search.
    private var searchCursor: SearchCursor? = null

    // Cache version - increment to trigger UI updates when cache changes
    private val _cacheVersion = MutableStateFlow(0)

    private val _uiState = MutableStateFlow(RelayProfileUiState())
    private val _threadReplyState = MutableStateFlow(ThreadReplyUiState())
    private val _groupChatState = MutableStateFlow(GroupChatUiState())
    private val _topicCreationState = MutableStateFlow(TopicCreationUiState())
    private val _composeNoteState = MutableStateFlow(ComposeNoteUiState())
    private val _broadcastStatus = MutableStateFlow<BroadcastStatus>(BroadcastStatus.Idle)
    private val _detailedThreadBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    private val _detailedTopicBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)
    private val _detailedNoteBroadcastStatus = MutableStateFlow<DetailedBroadcastStatus?>(null)

    private val _searchSweepStatus = MutableStateFlow<SearchSweepStatus?>(null)

    private val _createGroupState = MutableStateFlow(CreateGroupUiState())
    private val _moderationState = MutableStateFlow(ModerationUiState())
    private val _banUserResult = MutableStateFlow<String?>(null)

    /**
     * Explicit user ban on this relay through its management service.
     */
    fun banPubkey(pubkey: String, reason: String?) {
        // Without a current relay there is nowhere to ban on, so the call is silently ignored and
        // no result message is set.
        val relayUrl = currentRelayUrl ?: return
        viewModelScope.launch {
            val service = getManagementController(relayUrl)?.service
            if (service == null) {
                _banUserResult.value = "Relay management unavailable"
                return@launch
            }
            // A thrown exception becomes a null result and is reported as a failure with the
            // generic "error" message instead of crashing the coroutine.
            val result = runCatching { service.banPubkey(relayUrl, pubkey, reason) }.getOrNull()
            _banUserResult.value = if (result?.success == true) "User banned from relay"
                else "Ban failed: ${result?.errorMessage ?: "error"}"
        }
    }

    fun cancelSearchSweep() {
        sweepJob?.cancel()
        sweepJob = null
        // The status is kept with a CANCELLED phase rather than nulled, so progress counts stay
        // visible; with no sweep status it stays null.
        _searchSweepStatus.value = _searchSweepStatus.value?.copy(
            phase = SweepPhase.CANCELLED,
            currentEventId = null
        )
    }

    fun changeNoteViewType(newViewType: NoteViewType) {
        val currentProfile = _uiState.value.profile
        if (currentProfile == null) {
            Log.w(TAG, "Cannot change note view type - no profile loaded")
            return
        }
        
        Log.d(TAG, "🔄 Changing note view type from ${_uiState.value.currentNoteViewType} to $newViewType")
        
        // Grouping is computed only for the grouped view; other views get an empty list so stale
        // groups are not shown.
        val groupedNotes = if (newViewType == NoteViewType.GROUPED_BY_AUTHOR) {
            NoteViewUtils.groupNotesByAuthor(currentProfile.notes)
        } else {
            emptyList()
        }
        
        _uiState.value = _uiState.value.copy(
            currentNoteViewType = newViewType,
            groupedNotes = groupedNotes
        )
        
        Log.d(TAG, "✅ Note view type changed to $newViewType")
    }

    fun clearBanUserResult() { _banUserResult.value = null }

    fun clearBroadcastStatus() {
        _broadcastStatus.value = BroadcastStatus.Idle
    }

    fun clearComposeNoteState() {
        // Only the completion flags are reset; other compose fields such as an error are kept.
        _composeNoteState.value = _composeNoteState.value.copy(isSuccess = false, isDone = false)
    }

    fun clearCreateGroupState() {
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
        _moderationState.value = ModerationUiState()
    }

    /**
     * Clear all cached profile data and bump the cache version
     */
    fun clearProfileCache() {
        viewModelScope.launch {
            relayProfileService?.clearCache()
            // The version is bumped after clearCache returns, so observers re-read only after the
            // cache is empty; it still bumps when the profile service is unavailable.
            _cacheVersion.value += 1 // Trigger UI refresh
        }
    }

    fun clearSearch() {
        searchJob?.cancel()
        searchJob = null
        // Clear the search cursor so a later load-more doesn't resume a cleared search,
        // and dismiss any running search sweep.
        searchCursor = null
        dismissSearchSweep()
        _uiState.value = _uiState.value.copy(
            searchQuery = null,
            isSearching = false,
            isSearchActive = false,
            hasMoreSearchResults = false,
            isLoadingMoreSearchResults = false,
            isSearchCapped = false,
            searchResults = null
        )
    }
    
    fun clearThreadReplyState() {
        _threadReplyState.value = _threadReplyState.value.copy(isSuccess = false, isDone = false)
    }

    fun clearTopicCreationState() {
        _topicCreationState.value = _topicCreationState.value.copy(isSuccess = false, isDone = false)
    }
    
    /**
     * Clear the unread notes count
     */
    fun clearUnreadNotesCount() {
        Log.d(TAG, "🔔 Clearing unread notes count")
        val currentProfile = _uiState.value.profile
        // Skipping the write when the count is already zero avoids emitting an identical state to
        // collectors.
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

            // The stored seen marker is updated even when the count is already zero; only the UI
            // state write is skipped.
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
        // The auth listener is removed first so a late auth success cannot resubscribe a chat that
        // is being closed.
        groupChatAuthListener?.let { relayInfoService.removeAuthSuccessListener(it) }
        groupChatAuthListener = null
        val relayUrl = currentRelayUrl
        val subId = groupChatSubId
        val group = _groupChatState.value.group
        if (relayUrl != null && subId != null) {
            relayInfoService.unsubscribeGroupTimeline(relayUrl, subId)
        }

        if (relayUrl != null && group != null) {
            // Messages up to the newest loaded createdAt are marked read; an empty message list
            // leaves the read marker unchanged.
            _groupChatState.value.messages.maxOfOrNull { it.createdAt }?.let { latest ->
                relayInfoService.markGroupRead(relayUrl, group.groupId, latest)
            }
        }

        groupChatSubId = null
        // Resetting to a fresh state drops the group, so a second close finds no group and no
        // subscription and does nothing.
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
        // A fresh state replaces any earlier success or error flags before the new compose starts.
        _composeNoteState.value = ComposeNoteUiState(isComposing = true)

        // The detailed status is set to SENDING synchronously so the UI shows progress before the
        // coroutine begins.
        _detailedNoteBroadcastStatus.value = DetailedBroadcastStatus(
            relayUrl,
            RelayStatus.SENDING,
            emptyList(),
            false
        )

        viewModelScope.launch {
            composeNoteInternal(mentionedPubkeys, broadcastToOwnRelays, attachments, content, amberSignerManager, relayUrl)
        }
    }

    /**
     * Resume a paused search sweep that is awaiting continuation.
     */
    fun continueSearchSweep(reason: String?) {
        val existing = _searchSweepStatus.value ?: return
        // Only a paused sweep can resume; a running, completed or cancelled sweep is left
        // untouched, so repeated taps do not launch a second sweep job.
        if (existing.phase != SweepPhase.AWAITING_CONTINUATION) return
        val relayUrl = currentRelayUrl ?: return
        // The phase switches to RUNNING before the coroutine starts, so the UI leaves the paused
        // state at once even while matches are being requeried.
        _searchSweepStatus.value = existing.copy(
            phase = SweepPhase.RUNNING,
            batchProcessed = 0
        )
        sweepJob = viewModelScope.launch {
            // The requery runs inside the new sweep job, so cancelSearchSweep can stop it before
            // any batch starts; sweepJob is replaced without cancelling a previous job, which the
            // AWAITING_CONTINUATION check above relies on.
            val queue = requerySweepMatches(relayUrl, existing)
            if (queue.isEmpty()) {
                // An empty requery ends the sweep as COMPLETED instead of running an empty batch.
                _searchSweepStatus.value = _searchSweepStatus.value?.copy(
                    phase = SweepPhase.COMPLETED,
                    currentEventId = null,
                    batchProcessed = 0
                )
                return@launch
            }
            // Add the newly found matches to the sweep total.
            _searchSweepStatus.value = _searchSweepStatus.value?.copy(total = queue.size + existing.total)
            runSweepBatch(relayUrl, queue, reason)
        }
    }

}
