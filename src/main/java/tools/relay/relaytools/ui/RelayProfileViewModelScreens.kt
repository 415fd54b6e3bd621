/*
 * Extension functions give the relay dashboard's screens their view-model actions: routing a
 * tapped note, one-shot lookups through relayInfoService with a shared 8-second timeout, search,
 * reactions, topic publishing and deletion, group chat events and read markers. Most actions first
 * read currentRelayUrl and do nothing when no relay is shown. They then launch in viewModelScope,
 * so their work ends with the view model. State changes replace _uiState and _groupChatState with
 * changed copies rather than mutating them. The running search for each view model is kept in a
 * file-level weak map, so a new search or cancelSearch can stop the previous one.
 */
package tools.relay.relaytools.ui

import androidx.lifecycle.viewModelScope
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind1111Reply
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.ThreadWithReplies
import tools.relay.relaytools.service.fetchArticleByCoordinateBody
import tools.relay.relaytools.service.fetchEventsByIdsFromMainRelay
import tools.relay.relaytools.service.fetchKind11ById
import tools.relay.relaytools.service.fetchThreadReplies
import tools.relay.relaytools.service.parseZapReceipt
import tools.relay.relaytools.service.blossom.MediaAttachment

// What the dashboard's screens ask of the view model: lookups for a clicked note, search, topic
// and reply actions, and read markers. Each works on the relay being shown.

private const val LOOKUP_TIMEOUT_MS = 8_000L

/** Where a click on a note leads: its article, its topic, the note a reaction or zap is about, or the note itself. */
fun classifyNoteClick(note: RelayNote): NoteClickRoute {
    // Gives the value of the first tag with this name that has a value; later tags with the same
    // name are ignored, so a note with two `e` tags routes by the first.
    fun tag(name: String) = note.tags.firstOrNull { it.size >= 2 && it[0] == name }?.get(1)
    // Checked before the kind, so any note carrying a `30023:` address, whatever its kind, opens
    // the article. Example: a kind 1 note tagged ["a", "30023:pk:slug"] returns
    // Article("30023:pk:slug").
    tag("a")?.takeIf { it.startsWith("30023:") }?.let { return NoteClickRoute.Article(it) }
    // A kind 1111 comment whose `K` is "11" opens its root topic from `E`, with its own id as the
    // comment to focus. Without an `E` tag it falls through the later checks and ends as
    // NoteDetail.
    if (note.kind == 1111 && tag("K") == "11") tag("E")?.let { return NoteClickRoute.Topic(it, note.id) }
    if (note.kind == 11) return NoteClickRoute.Topic(note.id, null)
    // Reactions and zap receipts route to the note named by their first `e` tag; without one, they
    // open as themselves.
    if (note.kind == 7 || note.kind == 9735) tag("e")?.let { return NoteClickRoute.TargetNote(it) }
    return NoteClickRoute.NoteDetail
}

suspend fun RelayProfileViewModel.fetchArticleByAddressableId(relayUrl: String, addressableId: String): Article? =
    relayInfoService.fetchArticleByCoordinateBody(addressableId, relayUrl, LOOKUP_TIMEOUT_MS)

suspend fun RelayProfileViewModel.fetchThreadTopic(relayUrl: String, eventId: String): Kind11Note? =
    relayInfoService.fetchKind11ById(eventId, relayUrl, LOOKUP_TIMEOUT_MS)

/**
 * Asks for the one id and still filters by it, so an event with any other id in the response is
 * not returned; the result is null when none matches.
 */
suspend fun RelayProfileViewModel.fetchNoteById(relayUrl: String, eventId: String): RelayNote? =
    relayInfoService.fetchEventsByIdsFromMainRelay(listOf(eventId), relayUrl, null, LOOKUP_TIMEOUT_MS).firstOrNull { it.id == eventId }

/** The root that a comment or reply names (`E`, else a `root`-marked `e`), when [eventId] is one. */
suspend fun RelayProfileViewModel.fetchCommitSourceId(eventId: String): String? {
    // Uses the shown relay, not one passed in; the result is null when no relay is shown or the
    // note is not found.
    val relayUrl = currentRelayUrl ?: return null
    val note = fetchNoteById(relayUrl, eventId) ?: return null
    // An `E` tag wins over `e`. The `e` form counts only with at least four entries and the marker
    // at index 3, so ["e", id, relay] with no marker is not taken as a root.
    return note.tags.firstOrNull { it.size >= 2 && it[0] == "E" }?.get(1)
        ?: note.tags.firstOrNull { it.size >= 4 && it[0] == "e" && it[3] == "root" }?.get(1)
}

/**
 * Runs a search on the shown relay through [PerformSearchAction]: local results first, then the
 * relay (NIP-50 with its options, ranked windows and "load more" cursors), then the profile relays.
 */
fun RelayProfileViewModel.search(
    query: String,
    kinds: Set<SearchKind>,
    options: SearchOptions,
    useRelayHistory: Boolean = false
) {
    val relayUrl = currentRelayUrl ?: return
    val trimmed = query.trim()
    // A blank query leaves the current results and state untouched.
    if (trimmed.isEmpty()) return
    // Old results are set to null before the new search starts, so screens show a running search
    // instead of the previous query's hits.
    _uiState.value = _uiState.value.copy(
        searchQuery = trimmed, isSearching = true, searchResults = null, searchedRelayHistory = useRelayHistory
    )
    // Drops the previous query's load-more position, so paging starts again for this query.
    searchCursor = null
    // Cancels this view model's earlier search job before the new job is stored in its place.
    searchJobs[this]?.cancel()
    searchJobs[this] = viewModelScope.launch {
        // When no kinds are selected, all of SearchKind's values are searched.
        PerformSearchAction(this@search, trimmed, options, relayUrl, kinds.ifEmpty { SearchKind.values().toSet() }).run()
    }
}

/** The same search again with one kind only. */
fun RelayProfileViewModel.searchWithFilter(kind: SearchKind, @Suppress("UNUSED_PARAMETER") filter: tools.relay.relaytools.data.ResultFilter, query: String) =
    search(query, setOf(kind), SearchOptions())

fun RelayProfileViewModel.cancelSearch() {
    // isSearching is cleared even when no job was stored; removing the entry means the next search
    // has nothing to cancel.
    searchJobs.remove(this)?.cancel()
    _uiState.value = _uiState.value.copy(isSearching = false)
}

/**
 * Keys are held weakly, so an entry goes away once its view model is otherwise unreachable; each
 * view model has at most one search job here.
 */
private val searchJobs = java.util.WeakHashMap<RelayProfileViewModel, kotlinx.coroutines.Job>()

/** Signs and sends a kind 7 "+" for a thread's comment (its `k` tag 1111) to the shown relay. */
fun RelayProfileViewModel.toggleReplyReaction(reply: Kind1111Reply) {
    val relayUrl = currentRelayUrl ?: return
    // The reaction is always positive (true) and names 1111 as the target's kind; the signer comes
    // from relayInfoService.
    viewModelScope.launch { submitReaction(relayUrl, reply.id, reply.pubkey, true, relayInfoService.amberSignerManager, 1111) }
}

fun RelayProfileViewModel.markTopicsAsRead() = markRead { it.copy(unreadTopicsCount = 0) }

/**
 * Each marker sets its whole unread count to zero; the item passed in does not narrow what is
 * cleared.
 */
fun RelayProfileViewModel.markArticleAsRead(@Suppress("UNUSED_PARAMETER") article: Article) = markRead { it.copy(unreadArticlesCount = 0) }

fun RelayProfileViewModel.markBookAsRead(@Suppress("UNUSED_PARAMETER") book: Book) = markRead { it.copy(unreadBooksCount = 0) }

fun RelayProfileViewModel.markMediaAsRead(@Suppress("UNUSED_PARAMETER") post: MediaPost) = markRead { it.copy(unreadMediaCount = 0) }

private fun RelayProfileViewModel.markRead(change: (tools.relay.relaytools.data.EnhancedRelayProfile) -> tools.relay.relaytools.data.EnhancedRelayProfile) {
    // Nothing happens before a profile is loaded.
    val profile = _uiState.value.profile ?: return
    _uiState.value = _uiState.value.copy(profile = change(profile))
}

/** A topic with the kind 1111 comments the relay holds for it (`E` tag), oldest first. */
suspend fun RelayProfileViewModel.loadThreadWithReplies(relayUrl: String, thread: Kind11Note): ThreadWithReplies {
    // The fetch is given a fresh IO scope with its own SupervisorJob rather than viewModelScope,
    // so work launched in that scope is not a child of the view model's jobs.
    val replies = relayInfoService.fetchThreadReplies(CoroutineScope(Dispatchers.IO + SupervisorJob()), thread.id, relayUrl, LOOKUP_TIMEOUT_MS)
    // Each reply is stored under this relay and topic id before any profiles are requested.
    replies.forEach { relayInfoService.repliesRepository.addReply(relayUrl, thread.id, it) }
    // Requests the authors of all replies plus the topic's author, each once.
    requestProfiles((replies.map { it.pubkey } + thread.pubkey).distinct())
    // The count is the number of replies fetched in this call.
    return ThreadWithReplies(thread, replies, replies.size, false)
}

/** Fetches a topic's comments into the replies store, so its reply count is current. */
fun RelayProfileViewModel.loadTopicReplies(thread: Kind11Note) {
    val relayUrl = currentRelayUrl ?: return
    // The returned value is dropped; only the stored replies and the requested profiles remain.
    viewModelScope.launch { loadThreadWithReplies(relayUrl, thread) }
}

/** Publishes a topic (kind 11); attachments go after the text, one URL per line. */
fun RelayProfileViewModel.createTopic(
    relayUrl: String,
    title: String,
    content: String,
    hashtags: List<String>,
    @Suppress("UNUSED_PARAMETER") mentions: List<String>,
    attachments: List<MediaAttachment>,
    signer: AmberSignerManager
) {
    // Attachments without a URL are left out.
    val urls = attachments.mapNotNull { it.url }
    // Example: content "hi" with URLs u1 and u2 gives "hi\nu1\nu2". An empty content gives
    // "u1\nu2", because empty pieces are filtered out and the body does not start with a blank
    // line.
    val body = if (urls.isEmpty()) content else (listOf(content) + urls).filter { it.isNotEmpty() }.joinToString("\n")
    viewModelScope.launch { createAndSubmitTopic(relayUrl, title, body, hashtags, signer) }
}

/** A NIP-09 deletion (kind 5) of one of the user's own events, sent to the shown relay. */
private fun RelayProfileViewModel.deleteEvent(relayUrl: String, eventId: String, kind: Int, signer: AmberSignerManager) {
    viewModelScope.launch {
        // The signer's key is normalized to hex; when that fails, the deletion is dropped without
        // a message.
        val pubkey = AmberSignerManager.normalizePubkeyToHex(signer.getCurrentPubKey()) ?: return@launch
        // `e` names the event and `k` its kind, as passed by the deleteTopic, deleteTopicReply and
        // deleteArticle wrappers (11, 1111, 30023).
        val tags = arrayOf(arrayOf("e", eventId), arrayOf("k", kind.toString()))
        // created_at is in seconds; a failed signature ends the job without sending anything.
        val signed = relayInfoService.signEvent(Event("", pubkey, System.currentTimeMillis() / 1000, 5, tags, "", ""))
            ?: return@launch
        relayInfoService.submitEvent(relayUrl, signed.toJson(), { refreshTopics() })
    }
}

fun RelayProfileViewModel.deleteTopic(relayUrl: String, topic: Kind11Note, signer: AmberSignerManager) =
    deleteEvent(relayUrl, topic.id, 11, signer)

fun RelayProfileViewModel.deleteTopicReply(relayUrl: String, reply: Kind1111Reply, signer: AmberSignerManager) =
    deleteEvent(relayUrl, reply.id, 1111, signer)

fun RelayProfileViewModel.deleteArticle(relayUrl: String, article: Article, @Suppress("UNUSED_PARAMETER") reason: String?, signer: AmberSignerManager) =
    deleteEvent(relayUrl, article.id, 30023, signer)

/** Signs a group event with the group's `h` tag and sends it to the shown relay. */
private fun RelayProfileViewModel.sendGroupEvent(kind: Int, tags: List<List<String>>, content: String) {
    val relayUrl = currentRelayUrl ?: return
    // Needs both a shown relay and an open group; otherwise nothing is signed.
    val groupId = _groupChatState.value.group?.groupId ?: return
    viewModelScope.launch {
        // The group's `h` tag always comes first, ahead of the caller's tags.
        val signed = relayInfoService.signGroupEvent(kind, listOf(listOf("h", groupId)) + tags, content)
        if (signed == null) {
            // A failed signature is shown through the chat state's errorMessage, as are the errors
            // that the relay submission reports.
            _groupChatState.value = _groupChatState.value.copy(errorMessage = "Failed to sign")
            return@launch
        }
        relayInfoService.submitEvent(relayUrl, signed, onError = { error ->
            _groupChatState.value = _groupChatState.value.copy(errorMessage = error)
        })
    }
}

/** A kind 7 "+" on a chat message. */
fun RelayProfileViewModel.reactToGroupMessage(message: GroupChatMessageAlias) =
    sendGroupEvent(7, listOf(listOf("e", message.id), listOf("p", message.pubkey), listOf("k", message.kind.toString())), "+")

/** A chat message (kind 9) that quotes the message it answers. */
fun RelayProfileViewModel.sendGroupReply(content: String, replyTo: GroupChatMessageAlias) =
    sendGroupEvent(9, listOf(listOf("q", replyTo.id, currentRelayUrl ?: "", replyTo.pubkey), listOf("p", replyTo.pubkey)), content)

/** A NIP-56 report (kind 1984) of a chat message to the group's relay. */
fun RelayProfileViewModel.reportGroupMessage(group: tools.relay.relaytools.data.Nip29Group, messageId: String) {
    // The author is looked up in the loaded messages; when the message is not among them, the
    // report goes out without a `p` tag.
    val author = _groupChatState.value.messages.firstOrNull { it.id == messageId }?.pubkey
    // Reports go only to the group that is open; a report for any other group is dropped.
    if (_groupChatState.value.group?.groupId != group.groupId) return
    // "other" is the report type on the `e` tag, and the content is empty.
    sendGroupEvent(1984, listOfNotNull(listOf("e", messageId, "other"), author?.let { listOf("p", it) }), "")
}

/**
 * A shorter name for the chat message type used by the group actions above.
 */
typealias GroupChatMessageAlias = tools.relay.relaytools.data.GroupChatMessage

/** Whom a reply mentions: the note's author, then everyone the note itself tags with `p`. */
fun calculateReplyMentions(note: RelayNote): List<String> =
    (listOf(note.pubkey) + note.tags.filter { it.size >= 2 && it[0] == "p" }.map { it[1] }).distinct()

/** Relay URLs from several lists, each once, compared without a trailing slash or case. */
fun combineAndDeduplicateRelays(vararg lists: List<String>): List<String> =
    lists.flatMap { it }.filter { it.isNotBlank() }.distinctBy { it.trim().lowercase().removeSuffix("/") }

/** After a zap, the recipient's profile is fetched again so its zap totals show. */
fun RelayProfileViewModel.onZapSent(recipientPubkey: String, @Suppress("UNUSED_PARAMETER") amountSats: Long) =
    requestProfiles(listOf(recipientPubkey))

/**
 * Only the author's key is used. The article goes no further, and onZapSent ignores the amount as
 * well.
 */
fun RelayProfileViewModel.onArticleZapSent(@Suppress("UNUSED_PARAMETER") article: Article, authorPubkey: String, amountSats: Long) =
    onZapSent(authorPubkey, amountSats)
