package tools.relay.relaytools.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote
import com.bririria.quartz.nip19Bech32.entities.NPub
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.PendingJoinRequest
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.service.RelayInfoService

class RelayProfileViewModel(
    val relayInfoService: RelayInfoService,
    private val _uiState: MutableStateFlow<RelayProfileUiState>,
    private val _groupChatState: MutableStateFlow<GroupChatUiState>
) : ViewModel() {


    /**
     * Full-text search across notes, topics, books and articles.
     */
    private fun searchByFullText(
        notes: List<RelayNote>, topics: List<Kind11Note>, books: List<Book>, articles: List<Article>, query: String
    ): SearchResults {
        // Both query and fields are lowercased, so matching ignores case; an empty query matches
        // every item.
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
            book.displayTitle.lowercase().contains(q) ||
                    (book.summary?.lowercase()?.contains(q) == true) ||
                    (book.displayAuthor.lowercase().contains(q)) ||
                    book.hashtags.any { it.lowercase().contains(q) }
        }

        val matchedArticles = articles.filter { article ->
            article.displayTitle.lowercase().contains(q) ||
                    (article.summary?.lowercase()?.contains(q) == true) ||
                    article.content.lowercase().contains(q) ||
                    article.displayAuthor.lowercase().contains(q) ||
                    article.hashtags.any { it.lowercase().contains(q) }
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
        // A query that is not an nevent or note, or that fails to parse, gives empty results
        // instead of an error.
        if (targetId == null) return SearchResults()
        return searchByEventId(notes, topics, books, articles, targetId)
    }

    /**
     * Search by npub -- filter all content by author pubkey.
     */
    private fun searchByNpub(
        notes: List<RelayNote>, topics: List<Kind11Note>, books: List<Book>, articles: List<Article>, query: String
    ): SearchResults {
        val targetPubkey = try {
            val parsed = Nip19Parser.uriToRoute(query.trim())?.entity
            (parsed as? NPub)?.hex
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse npub: ${e.message}")
            null
        } ?: return SearchResults()

        // Match on the exact hex pubkey; no author names are consulted here.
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
    private fun searchRelayInfo(): RelayInformation? {
        val state = _uiState.value
        // Null until a profile with info has been loaded.
        return state.profile?.info
    }

    /**
     * Timeout for search requests; longer for Brainstorm relays.
     */
    private fun searchTimeoutMs(): Long = if (isBrainstormRelay()) 20_000L else 10_000L

    /**
     * Split a getEvents() result into kind 11 notes (topics) and other events.
     */
    private fun splitByIdResults(found: List<RelayNote>): SearchResults {
        // Kind 11 events are rebuilt as Kind11Note, taking the title from the tags and the image
        // URLs from the content.
        val topics = found.filter { it.kind == 11 }.map { note ->
            Kind11Note(
                id = note.id, pubkey = note.pubkey, content = note.content,
                createdAt = note.createdAt, title = Kind11Note.extractTitle(note.tags),
                tags = note.tags, authorProfile = note.authorProfile,
                imageUrls = Kind11Note.extractImageUrls(note.content)
            )
        }
        // totalResults counts every found event, topics included, since the two filters on kind 11
        // split the list without overlap.
        return SearchResults(
            notes = found.filter { it.kind != 11 }, topics = topics,
            totalResults = found.size
        )
    }

    /**
     * Only the leading "Relay rejected event: " is removed; the rest of the message is kept and
     * trimmed.
     */
    private fun stripRelayPrefix(error: String): String =
        error.removePrefix("Relay rejected event: ").trim()

    /**
     * Submits a signed event to the relay and suspends until the relay answers.
     */
    private suspend fun suspendSubmit(
        relayUrl: String,
        json: String
    ): String = suspendCancellableCoroutine { cont ->
        viewModelScope.launch {
            // Either callback may fire after the caller was cancelled; the isActive checks stop a
            // resume on a finished continuation, which would throw.
            relayInfoService.submitEvent(
                relayUrl,
                json,
                { message -> if (cont.isActive) cont.resume(message) },
                { error -> if (cont.isActive) cont.resumeWithException(Exception(error)) }
            )
        }
    }

    /**
     * Moves the ranked search window to end just before the page's start.
     * Stops once the window reaches back before 1_500_000_000 (2017) or an empty page already spans a year.
     */
    private fun windowedCursor(base: SearchCursor, page: RankedWindowPage): SearchCursor? {
        // Continue only while the page starts at or after 1_500_000_000 and either the page had
        // hits or its width is under 31_536_000 s (365 days); an empty page at least a year wide
        // ends paging with null.
        if (page.since >= 1_500_000_000L && (page.results.totalResults != 0 || page.width < 31_536_000L)) {
            // The next window ends one second before this page's since, so no timestamp is scanned
            // twice, and it keeps this page's width.
            return base.copy(until = page.since - 1L, windowWidth = page.width)
        }
        return null
    }

    fun approveJoinRequest(req: PendingJoinRequest) {
        // Without a loaded group there is nothing to approve, so the call does nothing.
        val group = _groupChatState.value.group ?: return
        putGroupUser(group.groupId, req.pubkey, emptyList())
        // Every pending request from this pubkey is dropped from the list, including duplicates.
        _groupChatState.value = _groupChatState.value.copy(
            pendingJoinRequests = _groupChatState.value.pendingJoinRequests.filter { it.pubkey != req.pubkey }
        )
    }

    companion object {
        private const val TAG = "RelayProfileViewModel"
    }
}
