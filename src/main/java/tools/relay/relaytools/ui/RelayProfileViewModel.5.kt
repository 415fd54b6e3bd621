package tools.relay.relaytools.ui

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote
import com.bririria.quartz.nip19Bech32.entities.NPub
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tools.relay.relaytools.data.DismissedJoinRequestStore
import tools.relay.relaytools.data.GroupChatMessage
import tools.relay.relaytools.data.Nip29Group
import tools.relay.relaytools.data.PendingJoinRequest
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.service.Nip51ListsService
import tools.relay.relaytools.service.ProfileService
import tools.relay.relaytools.service.RelayInfoService
import tools.relay.relaytools.utils.Nip19Utils

class RelayProfileViewModel(private val appContext: Context) : ViewModel() {

    val relayInfoService: RelayInfoService = RelayInfoService.getInstance()
    private val relayProfileService = ProfileService(appContext, relayInfoService.nostrService)
    private var currentRelayUrl: String? = null

    private val _groupChatState = MutableStateFlow(GroupChatUiState())

    private val _moderationState = MutableStateFlow(ModerationUiState())

    private val nip65Resolver: Nip51ListsService by lazy {
        Nip51ListsService(appContext, null, null, relayProfileService)
    }

    private fun mergeSearchResults(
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
        // Profiles are never re-sorted: relay hits come first and win on a duplicate pubkey.
        val profiles = (relay.profiles + local.profiles).distinctBy { it.pubkey }
        return SearchResults.of(notes, topics, books, articles, profiles)
    }

    private fun moderationAction(
        kind: Int,
        tags: List<List<String>>,
        successMsg: String,
        onSuccess: () -> Unit = {}
    ) {
        // With no relay selected the action is a silent no-op and processing state is not touched.
        val relayUrl = currentRelayUrl ?: return
        // Clearing old success and error messages before launching keeps a stale result from
        // showing during the new request.
        _moderationState.value = _moderationState.value.copy(
            isProcessing = true,
            successMessage = null,
            error = null
        )
        viewModelScope.launch {
            val signed = relayInfoService.signGroupEvent(kind, tags)
            if (signed == null) {
                _moderationState.value = _moderationState.value.copy(
                    isProcessing = false,
                    error = "Failed to sign"
                )
                return@launch
            }
            // A null result means the relay accepted the event; any string is the rejection
            // reason.
            val error = suspendSubmit(relayUrl, signed)
            if (error == null) {
                // onSuccess runs before the refresh so local state changes land before fresh relay
                // data arrives.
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
        val trimmed = input.trim()
        // Bech32 forms are decoded; the result is whatever the decoder returns, including null for
        // a malformed string.
        if (trimmed.startsWith("npub1") || trimmed.startsWith("nprofile1")) {
            return Nip19Utils.extractPubkey(trimmed)
        }
        // A bare 64-character hex key is accepted and lowercased so the same key typed in upper
        // and lower case compares equal.
        if (Regex("^[0-9a-fA-F]{64}$").matches(trimmed)) {
            return trimmed.lowercase()
        }
        return null
    }

    private fun normalizeRelayUrlForPreview(url: String): String =
        try {
            var normalized = url.trim().lowercase()
            // Only one trailing slash is removed; "relay.example//" keeps one.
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

    /**
     * Fail-closed filtering needs an observer: either an explicit observer key or an authenticated
     * session.
     */
    private fun observerCanFailClosed(o: SearchOptions, isBrainstorm: Boolean): Boolean =
        isBrainstorm && !o.includeSpam && (o.observerHex != null || isRelayAuthenticated())

    /**
     * Profiles carry no timestamp and are ignored; null when all four lists are empty.
     */
    private fun oldestCreatedAt(r: SearchResults): Long? =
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
                // Subscribing again after AUTH lets a relay that refused the first request serve
                // the group now.
                trySubscribe(relayUrl, group, joinRequestsByPubkey, messagesById, store)
            }
        }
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
        // Membership comes from the group held in UI state, not the group passed in, so it
        // reflects the latest loaded member list.
        val members = _groupChatState.value.group?.members ?: emptyList()
        val latestAddByPubkey = HashMap<String, Long>()
        for (message in messagesById.values) {
            if (message.kind == 9000) {
                val subjectPubkey = message.subjectPubkey ?: continue
                // Keep the newest add per subject, so a later request after an earlier add still
                // counts as pending.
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
        _groupChatState.value = _groupChatState.value.copy(joinRequests = pending)
    }

    private fun trySubscribe(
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
                    // Ties go to the later-delivered event, so a re-sent request with the same
                    // timestamp replaces the stored one.
                    if (existing == null || message.createdAt >= existing.createdAt) {
                        joinRequestsByPubkey[message.pubkey] = message
                    }
                    recomputePending(messagesById, joinRequestsByPubkey, store, relayUrl, group)
                } else {
                    messagesById[message.id] = message
                    // Union of what the UI already shows and everything received on this
                    // subscription; entries from messagesById win on id clashes, then the list is
                    // re-sorted oldest first.
                    val merged = (_groupChatState.value.messages.associateBy { it.id } + messagesById)
                        .values
                        .sortedBy { it.createdAt }
                    _groupChatState.value = _groupChatState.value.copy(messages = merged)
                    // A kind 9000 add can retire a pending join request, so the pending list is
                    // rebuilt only for this kind among non-request messages.
                    if (message.kind == 9000) {
                        recomputePending(messagesById, joinRequestsByPubkey, store, relayUrl, group)
                    }
                }
                val subjectPubkey = if (message.isSystem) message.subjectPubkey else message.pubkey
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
                    error = error,
                    subscriptionError = error
                )
            }
        )

    private fun parseNeventHex(query: String): String? =
        try {
            // A string that does not parse, or an entity of another type, yields null.
            when (val entity = Nip19Parser.uriToRoute(query.trim())?.entity) {
                is NEvent -> entity.hex
                is NNote -> entity.hex
                else -> null
            }
        } catch (e: Exception) {
            // Parse errors are logged and swallowed so a bad query just finds no event.
            Log.w("RelayProfileViewModel", "Failed to parse nevent/note: " + e.message)
            null
        }

    private fun parseNpubHex(query: String): String? =
        try {
            (Nip19Parser.uriToRoute(query.trim())?.entity as? NPub)?.hex
        } catch (e: Exception) {
            Log.w("RelayProfileViewModel", "Failed to parse npub: " + e.message)
            null
        }
}
