package tools.relay.relaytools.ui

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberSigningHelper
import tools.relay.relaytools.data.GroupMembership
import tools.relay.relaytools.data.Nip51ListItem
import tools.relay.relaytools.data.PersistedMembership
import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.data.SearchSweepStatus
import tools.relay.relaytools.data.SweepPhase
import tools.relay.relaytools.data.TopicViewType
import tools.relay.relaytools.data.detectSearchType
import tools.relay.relaytools.service.RelayInfoService

class RelayProfileViewModel(
    context: Context? = null,
    manager: AmberSignerManager? = null,
    helper: AmberSigningHelper? = null
) : ViewModel() {

    companion object {
    }

    private var currentRelayUrl: String? = null

    // Services
    val relayInfoService = RelayInfoService(context, manager, helper)
    private var sweepJob: kotlinx.coroutines.Job? = null

    // UI State
    private val _uiState = MutableStateFlow(RelayProfileUiState())

    // Search-sweep state, kept apart from the main _uiState.
    private val _searchSweepStatus =
        kotlinx.coroutines.flow.MutableStateFlow<SearchSweepStatus?>(null)

    private val _topicViewType = MutableStateFlow(TopicViewType.entries.first())

    fun setTopicViewType(viewType: TopicViewType) {
        _topicViewType.value = viewType
    }

    /**
     * Starts a sweep over the loaded search results for [tab], unless one is already
     * running or there is nothing loaded for that tab.
     */
    fun startSearchSweep(tab: ResultFilter, query: String, reason: String) {
        val url = currentRelayUrl ?: return
        if (tab == ResultFilter.PROFILES_ONLY) return
        // Only one sweep runs at a time. A second call while the phase is RUNNING is dropped, not
        // queued.
        if (_searchSweepStatus.value?.phase == SweepPhase.RUNNING) return // already running
        val results = _uiState.value.searchResults ?: return
        // Seed from only the current tab's ids.
        val initialIds: List<String> = idsForTab(tab, results).distinct()

        // An empty id list leaves the status unchanged, so no RUNNING phase is shown for a tab
        // with nothing to sweep.
        if (initialIds.isEmpty()) return

        // Both FULL_TEXT and NPUB queries are flagged fullText, and every other search type is
        // not.
        val fullText = detectSearchType(query).let {
            it == tools.relay.relaytools.data.SearchType.FULL_TEXT ||
                it == tools.relay.relaytools.data.SearchType.NPUB
        }

        _searchSweepStatus.value = SearchSweepStatus(
            phase = SweepPhase.RUNNING,
            query = query,
            tab = tab,
            fullText = fullText,
            total = initialIds.size
        )

        // The job is kept in sweepJob so it can be referenced later. It runs in viewModelScope, so
        // it is cancelled when the ViewModel is cleared.
        sweepJob = viewModelScope.launch {
            runSweepBatch(url, initialIds, reason)
        }
    }

    // ========== Reactions (Upvote/Downvote) ==========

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
        amberSignerManager: AmberSignerManager?
    ) {
        val voteType = if (isUpvote) "upvote" else "downvote"

        Log.d("RelayProfileViewModel", "👍 Submitting $voteType for event ${targetEventId.take(8)}")

        // All failures, in creation or submission, are logged and swallowed, so this suspend
        // function never throws an Exception to the caller.
        try {
            // Create the signed reaction event
            val reactionEvent = relayInfoService.createReaction(
                eventId = targetEventId,
                authorPubkey = targetAuthorPubkey,
                isUpvote = isUpvote,
                amberSignerManager = amberSignerManager
            )

            // A null event means signing or building failed. Nothing is sent, and the caller gets
            // no error beyond the log.
            if (reactionEvent == null) {
                Log.e("RelayProfileViewModel", "👍 ❌ Failed to create reaction event")
                return
            }

            Log.d("RelayProfileViewModel", "👍 Reaction created, submitting to relay: $relayUrl")

            // Submit the pre-signed event to the relay
            relayInfoService.submitEvent(
                relayUrl = relayUrl,
                signedEvent = reactionEvent,
                onOk = { relayResponseText ->
                    Log.i("RelayProfileViewModel", "👍 ✅ Reaction submitted successfully: $relayResponseText")
                },
                onError = { error ->
                    Log.e("RelayProfileViewModel", "👍 ❌ Reaction failed: $error")
                }
            )
        } catch (e: Exception) {
            Log.e("RelayProfileViewModel", "👍 ❌ Error creating/submitting reaction: ${e.message}", e)
        }
    }

    // ========== NIP-51 Group List (kind 10009) Sync ==========

    /**
     * Sync the user's group memberships for [relayUrl] from their newest kind-10009 list.
     * Best-effort: persists `MEMBER` for listed groups on this relay that are not already
     * known as joined, then refreshes the profile's groups.
     */
    fun syncGroupListFromNip51(relayUrl: String) {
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
                    if (normalizeRelayUrl(item.values[1]) == normalizeRelayUrl(relayUrl)) {
                        // The snapshot is re-read on every matching tag, so a duplicate groupId
                        // later in the list sees the MEMBER just persisted and is not counted
                        // twice.
                        val existing = relayInfoService.snapshotGroups(relayUrl)
                            .firstOrNull { it.groupId == groupId }
                        // A group with no snapshot entry (existing is null) also gets seeded. Only
                        // an existing MEMBER entry is left untouched, so any other stored
                        // membership is overwritten with MEMBER.
                        if (existing?.membership != GroupMembership.MEMBER) {
                            relayInfoService.persistGroupMembership(
                                relayUrl,
                                groupId,
                                PersistedMembership(
                                    membership = GroupMembership.MEMBER,
                                    updatedAt = groupList.createdAt,
                                    name = item.values.getOrNull(2)
                                )
                            )
                            seeded++
                        }
                    }
                }

                // The UI is refreshed only when something was persisted, and only if a profile is
                // already loaded. Otherwise the new groups are picked up on the next profile load.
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

    // ===== Private helpers =====

    private fun normalizeRelayUrl(url: String): String {
        return url.trim().lowercase().removeSuffix("/")
    }

    /**
     * Toggle whether to load images from the current relay
     */
    fun toggleImageDisplay() {
        val url = currentRelayUrl ?: return
        val currentSettings = relayInfoService.getImageSettings(url)
        // The stored user preference is flipped. It is read and written per relay URL, so each
        // relay keeps its own image setting.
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
        // A null argument keeps that stream's current value, so callers can update a single
        // stream's state or count without touching the rest.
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
            // showInitialLoading is only ever cleared here, never set back. A stream leaving
            // COMPLETE afterwards does not bring the initial loading view back.
            _uiState.value = _uiState.value.copy(showInitialLoading = false)
        }
    }
}
