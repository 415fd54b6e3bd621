package tools.relay.relaytools.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.SearchSweepStatus
import tools.relay.relaytools.data.SweepPhase
import tools.relay.relaytools.service.RelayManagementService
import tools.relay.relaytools.ui.management.RelayManagementController
import java.util.Locale

class RelayProfileViewModel : ViewModel() {

    // Cache management controller
    private var managementController: RelayManagementController? = null

    private val _searchSweepStatus = MutableStateFlow<SearchSweepStatus?>(null)

    companion object

    private suspend fun runSweepBatch(
        relayUrl: String,
        ids: List<String>,
        reason: String,
    ) {
        // Per-id banevent requests, paced 300 ms apart (backing off on failures). Tap Stop to halt.
        val controller = getManagementController(relayUrl)
        val managementService = controller?.service
        if (managementService == null) {
            // If the status is already null it stays null. No error is recorded in that case.
            _searchSweepStatus.value = _searchSweepStatus.value?.copy(
                phase = SweepPhase.COMPLETED,
                error = "Management service unavailable"
            )
            return
        }

        // The original start time is reused across continuation batches, so elapsedMs covers the
        // whole sweep rather than this batch.
        val startedAt = _searchSweepStatus.value?.startedAtMs ?: System.currentTimeMillis()
        // A blank reason is sent as null instead of an empty string.
        val banReason = reason.ifBlank { null }
        // Ids the relay confirmed as banned; pruned from the results in batches.
        val stamped = mutableListOf<String>()
        var consecutiveFailures = 0
        var delayMs = 300L
        for (id in ids) {
            // Re-check for stop on each iteration
            val running = _searchSweepStatus.value
            if (running == null || running.phase != SweepPhase.RUNNING) {
                // Stop was requested. Ids confirmed since the last flush still need pruning before
                // returning, or banned events would stay in the results.
                pruneSweptFromResults(stamped)
                return
            }
            _searchSweepStatus.value = running.copy(
                current = id.take(8),
                elapsedMs = System.currentTimeMillis() - startedAt
            )
            val r = runCatching { managementService.banEvent(relayUrl, id, banReason) }
                .getOrElse { e -> RelayManagementService.RelayManagementResult.failure(e.message ?: "error") }
            // The status can be cleared while banEvent suspends. In that case the loop ends at
            // once without pruning the pending ids.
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
                    // A copy is passed because the list is cleared on the next line.
                    pruneSweptFromResults(stamped.toList())
                    stamped.clear()
                }
                consecutiveFailures = 0
                delayMs = 300L
            } else {
                // A 403 means the admin identity isn't authorized for this relay —
                // every remaining id would 403 identically. Stop immediately
                // instead of burning the batch.
                if (r.isUnauthorized) {
                    // Ids already confirmed are pruned before the sweep is marked completed, so
                    // the earlier bans still leave the results.
                    pruneSweptFromResults(stamped)
                    _searchSweepStatus.value = cur.copy(
                        phase = SweepPhase.COMPLETED,
                        current = null,
                        error = "Stopped: relay rejected admin auth (403)",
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
                // The counter resets on every success, so only ten failures in a row end the
                // sweep. Scattered failures never do.
                if (consecutiveFailures >= 10) {
                    pruneSweptFromResults(stamped)
                    _searchSweepStatus.value = _searchSweepStatus.value?.copy(
                        phase = SweepPhase.COMPLETED,
                        current = null,
                        error = "Stopped after $consecutiveFailures consecutive failures"
                    )
                    return
                }
                // Backoff doubles per consecutive failure and is capped: 300 → 600 → 1200 → 2400 →
                // 4800 → 5000 ms. A success resets it to 300 ms.
                delayMs = (delayMs * 2).coerceAtMost(5_000L)
            }
            // Yield briefly so tap-Stop can flip phase before the next iteration.
            delay(delayMs)
        }
        pruneSweptFromResults(stamped)
        // Drained this batch. For a relay-side sweep, re-query the relay for
        // remaining matches; if any are left the sweep awaits continuation.
        val stillRunning = _searchSweepStatus.value ?: return
        // Stop can arrive during the final delay. The phase is then left as the stop set it.
        if (stillRunning.phase != SweepPhase.RUNNING) return // Stopped mid-drain
        if (stillRunning.relaySide) {
            // The relay is queried again after draining. Any remaining matches leave the sweep
            // AWAITING_CONTINUATION, with total holding the count still left.
            val stillMatched = requerySweepMatches(relayUrl, stillRunning)
            val total = stillMatched.size
            _searchSweepStatus.value = stillRunning.copy(
                phase = if (total > 0) SweepPhase.AWAITING_CONTINUATION else SweepPhase.COMPLETED,
                current = null,
                elapsedMs = System.currentTimeMillis() - startedAt,
                total = total,
            )
        } else {
            // A client-side sweep only ever covers the ids it was given, so draining them
            // completes it.
            _searchSweepStatus.value = stillRunning.copy(
                phase = SweepPhase.COMPLETED,
                current = null,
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
        // Unlike the event-id search, the query is not trimmed here, so surrounding spaces take
        // part in the match. An empty query matches every loaded item, because contains("") is
        // true.
        val q = query.lowercase(Locale.ROOT)
        val notes = previewedNotes.filter { n ->
            n.authorDisplayName.lowercase(Locale.ROOT).contains(q) ||
            n.authorProfile?.name?.lowercase(Locale.ROOT)?.contains(q) == true ||
            n.authorProfile?.displayName?.lowercase(Locale.ROOT)?.contains(q) == true
        }
        // Topics are matched on the same three name fields as notes.
        val topics = previewedTopics.filter { n ->
            n.authorDisplayName.lowercase(Locale.ROOT).contains(q) ||
            n.authorProfile?.name?.lowercase(Locale.ROOT)?.contains(q) == true ||
            n.authorProfile?.displayName?.lowercase(Locale.ROOT)?.contains(q) == true
        }
        // Books are matched on displayAuthor alone.
        val books = previewedBooks.filter { b ->
            b.displayAuthor.lowercase(Locale.ROOT).contains(q)
        }
        val articles = previewedArticles.filter { a ->
            a.displayAuthor.lowercase(Locale.ROOT).contains(q) ||
            a.authorProfile?.name?.lowercase(Locale.ROOT)?.contains(q) == true ||
            a.authorProfile?.displayName?.lowercase(Locale.ROOT)?.contains(q) == true
        }
        // matchedCount is the sum over all four kinds. For example, 2 notes, 0 topics, 1 book and
        // 3 articles give 6.
        return SearchResults(
            notes = notes,
            topics = topics,
            books = books,
            articles = articles,
            matchedCount = notes.size + topics.size + books.size + articles.size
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
        // The query is trimmed and lowercased, so pasted ids with stray whitespace or uppercase
        // hex still match. An empty query matches every item.
        val q = query.trim().lowercase(Locale.ROOT)
        // Any id that equals the query also contains it, so the contains check decides the result.
        val notes = previewedNotes.filter { n -> n.id.lowercase(Locale.ROOT) == q || n.id.lowercase(Locale.ROOT).contains(q) }
        val topics = previewedTopics.filter { n -> n.id.lowercase(Locale.ROOT) == q || n.id.lowercase(Locale.ROOT).contains(q) }
        val books = previewedBooks.filter { b -> b.id.lowercase(Locale.ROOT) == q || b.id.lowercase(Locale.ROOT).contains(q) }
        val articles = previewedArticles.filter { a -> a.id.lowercase(Locale.ROOT) == q || a.id.lowercase(Locale.ROOT).contains(q) }
        return SearchResults(
            notes = notes,
            topics = topics,
            books = books,
            articles = articles,
            matchedCount = notes.size + topics.size + books.size + articles.size
        )
    }

}
