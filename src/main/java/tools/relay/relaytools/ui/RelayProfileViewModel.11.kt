package tools.relay.relaytools.ui

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.security.SecureRandom
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.DismissedJoinRequestStore
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.PendingJoinRequest
import tools.relay.relaytools.data.PersistedMembership
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.SearchSweepStatus
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.BroadcastStatus
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.RelayInfoService

data class CreateGroupUiState(
    val isCreating: Boolean = false,
    val createdGroupId: String? = null,
    val errorMessage: String? = null,
)

class RelayProfileViewModel(
    private val appContext: Context?,
    private val amberSignerManager: AmberSignerManager?,
    private val amberSigningHelperRef: AmberSigningHelper,
    val relayInfoService: RelayInfoService,
    private val relayProfileService: ProfileService?,
) : ViewModel() {
    private var managementController: tools.relay.relaytools.ui.management.RelayManagementController? = null

    val cacheVersion: StateFlow<Int> = relayProfileService?.cacheVersion ?: MutableStateFlow(0)

    var currentRelayUrl: String? = null

    private val _uiState = MutableStateFlow(RelayProfileUiState())

    // Thread reply composition state
    private val _threadReplyState = MutableStateFlow(ThreadReplyUiState())

    private val _groupChatState = MutableStateFlow(GroupChatUiState())
    private val _createGroupState = MutableStateFlow(CreateGroupUiState())
    private val _moderationState = MutableStateFlow(ModerationUiState())
    private val _banUserResult = MutableStateFlow<String?>(null)

    // Topic creation state
    private val _topicCreationState = MutableStateFlow(TopicCreationUiState())

    // Compose note state
    private val _composeNoteState = MutableStateFlow(ComposeNoteUiState())
    val composeNoteState: StateFlow<ComposeNoteUiState> = _composeNoteState

    val uiState: StateFlow<RelayProfileUiState> = _uiState
    val threadReplyState: StateFlow<ThreadReplyUiState> = _threadReplyState
    val groupChatState: StateFlow<GroupChatUiState> = _groupChatState
    val createGroupState: StateFlow<CreateGroupUiState> = _createGroupState
    val moderationState: StateFlow<ModerationUiState> = _moderationState
    val banUserResult: StateFlow<String?> = _banUserResult
    val topicCreationState: StateFlow<TopicCreationUiState> = _topicCreationState
    val broadcastStatus: StateFlow<BroadcastStatus?> = relayInfoService.broadcastStatus

    // Per-broadcast progress for thread replies, topic posts and notes.
    val detailedThreadBroadcastStatus: StateFlow<DetailedBroadcastStatus?> =
        relayInfoService.detailedThreadBroadcastStatus
    val detailedTopicBroadcastStatus: StateFlow<DetailedBroadcastStatus?> =
        relayInfoService.detailedTopicBroadcastStatus
    val detailedNoteBroadcastStatus: StateFlow<DetailedBroadcastStatus?> =
        relayInfoService.detailedNoteBroadcastStatus

    private val _searchSweepStatus = MutableStateFlow<SearchSweepStatus?>(null)
    val searchSweepStatus: StateFlow<SearchSweepStatus?> = _searchSweepStatus
    private var sweepJob: Job? = null

    private val _broadcastPreview = MutableStateFlow<BroadcastPreview?>(null)
    val broadcastPreview: StateFlow<BroadcastPreview?> = _broadcastPreview

    val selectedHashtag: StateFlow<GroupedTopics?> = relayInfoService.selectedHashtag
    val topicViewType: StateFlow<TopicViewType> = relayInfoService.topicViewType

    val reactionCacheVersion: StateFlow<Long> = relayInfoService.reactionCacheVersion

    // Profile cache state
    val profiles: StateFlow<Map<String, UserProfile>> =
        relayProfileService?.profiles ?: MutableStateFlow(emptyMap())
    val profileUpdates: SharedFlow<UserProfile> = relayProfileService?.profileUpdates ?: MutableSharedFlow()

    val hasPendingAuthRequestsFlow: StateFlow<Boolean> = relayInfoService.hasPendingAuthRequestsFlow

    // --- Group Creation ---

    /**
     * Create a NIP-29 group on the current relay: signs and submits a 9007 for a fresh
     * group id, then publishes its metadata as a 9002 and records the membership locally.
     */
    fun createGroup(name: String, about: String?, picture: String?, isPrivate: Boolean, isClosed: Boolean) {
        val relayUrl = currentRelayUrl
        if (relayUrl == null || name.isBlank()) return
        // Group id: 12 pseudo-random chars followed by the last 4 base-36 digits of the clock
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        val randomPart = (0 until 12).map {
            // Not a secure random source: each char depends on the name's hash, its position times
            // 7 and the low 32 bits of the nanosecond clock, so two calls at nearly the same
            // instant with the same name can yield the same prefix. mod(36) keeps the index in
            // 0..35 even when the sum overflows to a negative Int.
            chars[(name.hashCode() + it * 7 + System.nanoTime().toInt()).mod(36)]
        }.joinToString("")
        // The suffix is the clock in base 36 cut to its last 4 digits, so the id is always 16
        // chars when the clock string has at least 4 digits.
        val newId = randomPart + System.nanoTime().toString(36).takeLast(4)
        // Replacing the whole state drops any earlier createdGroupId or errorMessage before the
        // async work starts.
        _createGroupState.value = CreateGroupUiState(isCreating = true)
        viewModelScope.launch {
            try {
                // The 9007 must be accepted before any metadata is sent, since the 9002 refers to
                // the group by the same h tag.
                val createEvent = relayInfoService.signGroupEvent(9007, listOf(listOf("h", newId)))
                if (createEvent == null) {
                    _createGroupState.value = CreateGroupUiState(errorMessage = "Failed to sign create-group")
                    return@launch
                }
                // A non-null result is the relay's rejection text; the create aborts here and no
                // membership is recorded.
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
                // Metadata failure is not fatal: an unsigned or rejected 9002 is only logged, and
                // the group still counts as created.
                val metadataEvent = relayInfoService.signGroupEvent(9002, tags)
                if (metadataEvent != null) {
                    val metadataError = suspendSubmit(relayUrl, metadataEvent)
                    if (metadataError != null) {
                        Log.w("RelayProfileViewModel", "\ud83d\udc65 group metadata rejected: $metadataError")
                    }
                }
                // Membership is stored locally with the creation time in Unix seconds, so the new
                // group is shown even before the relay reports it.
                relayInfoService.persistGroupMembership(
                    relayUrl,
                    newId,
                    PersistedMembership(GroupMembership.MEMBER, System.currentTimeMillis() / 1000L, groupName = name),
                )
                relayInfoService.refresh(relayUrl, 1)
                _createGroupState.value = CreateGroupUiState(createdGroupId = newId)
            } catch (e: Exception) {
                // Any exception, including from signing or persisting, ends in an error state, so
                // isCreating never stays true.
                _createGroupState.value = CreateGroupUiState(errorMessage = "Create failed: ${e.message}")
            }
        }
    }

    // --- Pending Join Request Dismissal ---

    /**
     * Deny a pending join request by persisting its ID to the dismissed store.
     * Removes it from the in-memory groupChatState.pendingJoinRequests list immediately.
     */
    fun denyJoinRequest(req: PendingJoinRequest) {
        // Nothing is dismissed without a current relay and an open group, since the store keys
        // entries by relay, group and request id.
        val url = currentRelayUrl ?: return
        val groupId = _groupChatState.value.group?.groupId ?: return
        // Without a context the request is only hidden in memory and can reappear once the list is
        // reloaded.
        if (appContext != null) {
            DismissedJoinRequestStore(appContext).dismiss(url, groupId, req.id)
        }
        // Every entry with the same id is removed, so duplicates vanish together.
        _groupChatState.value = _groupChatState.value.copy(
            pendingJoinRequests = _groupChatState.value.pendingJoinRequests
                .filterNot { it.id == req.id }
        )
    }

    // --- Group Invite Creation ---

    /**
     * Create a NIP-29 group invite. Signs a 9009 with a random code tag.
     */
    fun createGroupInvite(groupId: String) {
        // The code alphabet leaves out I, O, 0 and 1, giving 32 symbols; 8 picks give 32^8, about
        // 1.1e12, possible codes.
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        // Unlike the group id, invite codes come from SecureRandom because anyone holding the code
        // can use it.
        val random = SecureRandom()
        val code = (0 until 8).map { chars[random.nextInt(chars.length)] }.joinToString("")
        // The lambda returns the code so the caller receives it on success.
        moderationAction(9009, listOf(listOf("h", groupId), listOf("code", code)), "Invite created") { code }
    }

    // --- Group Moderation ---

    fun deleteGroup(groupId: String, onDeleted: () -> Unit) {
        // onDeleted runs only when the moderation action succeeds.
        moderationAction(9008, listOf(listOf("h", groupId)), "Group deleted") { onDeleted() }
    }

    fun deleteGroupMessage(groupId: String, eventId: String) {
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
        // The tag set matches the 9002 built in createGroup; a blank about or picture is left out
        // rather than sent empty.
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

    // --- Search Sweep ---

    fun dismissSearchSweep() {
        // The job is cancelled before the status is cleared, so a running sweep cannot publish a
        // status again after dismissal.
        sweepJob?.cancel()
        sweepJob = null
        _searchSweepStatus.value = null
    }

    // --- Image Settings ---

    /** Image settings of the current relay, re-read whenever the service signals a settings change. */
    fun getImageSettings(): StateFlow<RelayImageSettings?> =
        relayInfoService.settingsUpdateTrigger
            .map { currentRelayUrl?.let { url -> relayInfoService.getImageSettings(url) } }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                currentRelayUrl?.let { relayInfoService.getImageSettings(it) },
            )

    fun getProfileCacheSize(): Int = relayProfileService?.cacheSize ?: 0
    fun getProfileCacheSummary(): String =
        relayProfileService?.cacheSummary ?: "Profile cache unavailable"
    fun getProfileService(): ProfileService? =
        relayProfileService

    /** Observable main-relay connection state. */
    fun getMainRelayConnected(): StateFlow<Boolean> =
        relayInfoService.mainRelayConnected

    /** Returns a cached management dispatcher, rebuilding if the relay changed. */
    fun getManagementController(relayUrl: String): tools.relay.relaytools.ui.management.RelayManagementController? {
        // Without a signer no controller can be built, and callers get null.
        if (amberSignerManager == null) return null
        val cached = managementController
        // One controller is kept per relay; asking for another URL replaces it, and the old one is
        // dropped.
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

}
