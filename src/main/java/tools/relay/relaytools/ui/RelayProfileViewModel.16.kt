package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.GroupedTopics
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.SearchType
import tools.relay.relaytools.data.UserProfile
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.service.blossom.MediaAttachment

class RelayProfileViewModel : ViewModel() {

    private val relayInfoService = RelayInfoService.getInstance()
    private val relayProfileService: ProfileService? = null

    private val _uiState = MutableStateFlow(RelayProfileUiState())
    private val _groupChatState = MutableStateFlow(GroupChatUiState())
    private val _broadcastPreview = MutableStateFlow(BroadcastPreview())
    private val _selectedHashtag = MutableStateFlow<tools.relay.relaytools.data.GroupedTopics?>(null)
    private val _moderationState = MutableStateFlow(ModerationUiState())

    private var currentRelayUrl: String? = null
    private var broadcastPreviewJob: Job? = null

    fun putGroupUser(groupId: String, pubkeyOrNpub: String, roles: List<String>) {
        val pubkey = normalizePubkey(pubkeyOrNpub)
        if (pubkey == null) {
            _moderationState.value = ModerationUiState(error = "Invalid pubkey")
            return
        }

        val tags = mutableListOf<List<String>>()
        tags.add(listOf("h", groupId))
        // Blank role strings are dropped so the p tag carries only the pubkey followed by real
        // roles; an empty roles list yields a plain ["p", pubkey] tag.
        tags.add(listOf("p", pubkey) + roles.filter { it.isNotBlank() })
        moderationAction(kind = 9000, tags = tags, success = "User added / roles updated")
    }

    fun refreshBroadcastPreview(mainRelayUrl: String, mentionedPubkeys: List<String>, broadcastToOwnRelays: Boolean) {
        // Each call cancels the previous preview job, so a slow earlier lookup can never overwrite
        // the state produced by a newer call.
        broadcastPreviewJob?.cancel()
        if (!broadcastToOwnRelays) {
            _broadcastPreview.value = BroadcastPreview(
                mainRelayUrl = mainRelayUrl,
                publishRelayUrls = listOf(normalizeRelayUrlForPreview(mainRelayUrl)),
                ownRelayListLoaded = true
            )
            return
        }

        broadcastPreviewJob = viewModelScope.launch {
            _broadcastPreview.value = _broadcastPreview.value.copy(mainRelayUrl = mainRelayUrl, isLoading = true)

            val loggedInPubkey = resolveLoggedInPubkeyHex()
            // A failed or throwing relay-list lookup becomes null here, so the preview still
            // completes and reports ownRelayListLoaded as false instead of aborting.
            val ownList = loggedInPubkey?.let { runCatching { nip65Resolver.ensureUserRelayListLoaded(it) }.getOrNull() }
            val ownWriteRelays = ownList?.relays?.filter { it.write }?.map { it.url }.orEmpty()

            val discoveredInbox = mutableListOf<String>()
            // The logged-in user is skipped here because their own relays are already covered by
            // the write list; only other mentioned users contribute inbox relays.
            mentionedPubkeys.filter { it.isNotBlank() && it != loggedInPubkey }.forEach { pubkey ->
                val list = runCatching { nip65Resolver.ensureUserRelayListLoaded(pubkey) }.getOrNull()
                list?.getInboxRelays()?.forEach { discoveredInbox.add(it) }
            }

            val primary = linkedSetOf<String>()
            primary.add(normalizeRelayUrlForPreview(mainRelayUrl))
            ownWriteRelays.forEach { primary.add(normalizeRelayUrlForPreview(it)) }
            discoveredInbox.forEach { primary.add(normalizeRelayUrlForPreview(it)) }

            _broadcastPreview.value = BroadcastPreview(
                mainRelayUrl = mainRelayUrl,
                publishRelayUrls = primary.toList(),
                ownRelayCount = ownWriteRelays.map { normalizeRelayUrlForPreview(it) }.distinct().size,
                inboxRelayCount = discoveredInbox.map { normalizeRelayUrlForPreview(it) }.distinct().size,
                ownRelayListLoaded = ownList != null,
                loggedIn = loggedInPubkey != null,
                isLoading = false
            )
        }
    }

    fun refreshNotes() {
        // Every refresh call is a no-op until a relay URL has been set.
        currentRelayUrl?.let { relayUrl ->
            relayInfoService.refresh(relayUrl, 1)
        }
    }

    fun refreshNotifications() {
        currentRelayUrl?.let { relayUrl ->
            relayInfoService.refresh(relayUrl, 1)
        }
    }

    fun refreshTopics() {
        currentRelayUrl?.let { relayUrl ->
            Log.d("RelayProfileViewModel", "📋 ViewModel.refreshTopics() called for $relayUrl")
            relayInfoService.refresh(relayUrl, 11)
        }
    }

    fun removeGroupUser(groupId: String, pubkeyOrNpub: String) {
        // An invalid pubkey returns silently here, unlike putGroupUser, which reports "Invalid
        // pubkey" in the moderation state.
        val pubkey = normalizePubkey(pubkeyOrNpub) ?: return
        val tags = mutableListOf<List<String>>()
        tags.add(listOf("h", groupId))
        tags.add(listOf("p", pubkey))
        moderationAction(kind = 9001, tags = tags, success = "User removed")
    }

    fun requestProfiles(pubkeys: List<String>) {
        viewModelScope.launch {
            relayProfileService?.requestProfiles(pubkeys)
        }
    }

    fun searchNotes(relayUrl: String, query: String, searchType: SearchType, selectedKinds: Set<SearchKind>): SearchResults? {
        // With no loaded profile this returns an empty result rather than null, so callers see "no
        // matches" before data arrives.
        val profile = _uiState.value.profile ?: return SearchResults()

        // Filter data based on selected kinds
        val forumPostsData = if (selectedKinds.contains(SearchKind.NOTES)) profile.notes else emptyList()
        // Threads are searched only for event-id lookups, regardless of the selected kinds.
        val groupForumThreadsData = if (searchType == SearchType.EVENT_ID || searchType == SearchType.NEVENT_ID)
            profile.topics
        else
            emptyList()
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
    fun searchProfiles(query: String, limit: Int): List<UserProfile> {
        if (relayProfileService != null) {
            return relayProfileService?.searchProfiles(query, limit) ?: emptyList()
        }
        return emptyList()
    }

    fun sendGroupMessage(text: String, attachment: MediaAttachment?, mentionedPubkeys: List<String>) {
        val relayUrl = currentRelayUrl ?: return
        val group = _groupChatState.value.group ?: return
        val mediaUrl = attachment?.url

        // A message needs either non-blank text or a non-blank media URL; otherwise nothing is
        // sent and the sending flag is left untouched.
        if (text.isBlank() && mediaUrl.isNullOrBlank()) return

        // The pubkey is read on the calling thread before launching, so the work receives the user
        // as of the moment of sending.
        val currentUserPubkey = relayInfoService.getCurrentUserHexPubkey()

        // If there's a media attachment, append its URL to the message text
        val messageText = if (mediaUrl != null) {
            val textPart = text.trim()
            listOf(textPart, mediaUrl).filter { it.isNotBlank() }.joinToString(" ")
        } else {
            text
        }

        // The sending flag is set before the coroutine starts so the UI reflects it immediately;
        // sendGroupMessageWork is responsible for clearing it.
        _groupChatState.value = _groupChatState.value.copy(isSending = true, error = null)

        viewModelScope.launch {
            sendGroupMessageWork(group, this@RelayProfileViewModel, relayUrl, mentionedPubkeys, attachment, mediaUrl, messageText, currentUserPubkey)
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
            sendThreadReplyWork(this@RelayProfileViewModel, relayUrl, broadcastToUserRelays, content, rootThread, parentReply, amberSignerManager)
        }
    }

    companion object

}
