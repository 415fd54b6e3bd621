/*
 * Runs one filtered subscription against a single relay and turns what arrives into SearchResults.
 * It gets a client and gives a SearchRelayHandler the shared mutable collections and a
 * CompletableDeferred. It then subscribes and waits until the deferred completes or timeoutMs
 * passes, and unsubscribes. The collections are read only after that wait ends. Then it starts a
 * background fetch for any pending ids, stores the collected profile events, and enriches,
 * optionally sorts and returns the lists.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.data.Article
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Kind11Note
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchResults

/**
 * Runs one filtered search against a single relay and collects notes, topics, books,
 * articles and profiles until the search completes or the timeout elapses.
 */
internal class RelayInfoServiceSearchRelayWithFilter2(
    private val subPrefix: String,
    private val relayUrl: String,
    private val filter: Filter,
    private val relayInfoService: RelayInfoService,
    private val timeoutMs: Long,
    private val preserveRelayOrder: Boolean
) {
    suspend fun search(): SearchResults {
        Log.i("RelayInfoService", "🔎 STARTING $subPrefix for $relayUrl: ${filter.toJson()}")

        // If no client can be had, an empty SearchResults is returned before any subscription is
        // made; each call builds its own SupervisorJob scope on the IO dispatcher.
        val client = relayInfoService.connectionManager.getOrCreateClient(
            relayUrl,
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
            relayInfoService.authService?.authManager
        ) ?: return SearchResults()

        val notes = mutableListOf<RelayNote>()
        val threads = mutableListOf<Kind11Note>()
        val books = mutableListOf<Book>()
        val articles = mutableListOf<Article>()
        // Keyed by String, so a later event for the same key replaces the earlier one and each key
        // yields at most one stored profile.
        val profileEvents = mutableMapOf<String, Event>()
        // Its size becomes totalResults, so an id seen twice counts once.
        val allEventIds = mutableSetOf<String>()
        // Whatever is left here after the wait is passed to fetchMissingProfiles.
        val pendingEventIds = mutableSetOf<String>()

        // The millisecond suffix keeps ids from the same prefix apart, e.g. prefix "q" at 1234
        // gives "q_1234".
        val subId = "${subPrefix}_${System.currentTimeMillis()}"
        // Completing this ends the wait early; its Boolean value is never read here.
        val deferred = CompletableDeferred<Boolean>()

        // Create handler for search results
        val handler = SearchRelayHandler(
            deferred,
            allEventIds,
            profileEvents,
            relayInfoService,
            pendingEventIds,
            notes,
            threads,
            books,
            articles,
            subId
        )

        // Attempt search logic
        try {
            // Create subscription
            relayInfoService.subscriptionManager.subscribe(
                relayUrl,
                client,
                SubscriptionManager.SubscriptionConfig(subId, filter, handler)
            )

            // Wait for completion with timeout
            withTimeoutOrNull(timeoutMs) {
                // On timeout withTimeoutOrNull returns null instead of throwing, so unsubscribe
                // still runs and partial results are kept.
                deferred.await()
            }

            // Clean up subscription
            relayInfoService.subscriptionManager.unsubscribe(relayUrl, client, subId)
        } catch (e: Exception) {
            // After a failure the method still falls through and builds results from whatever was
            // collected.
            Log.e("RelayInfoService", "🔎 ❌ $subPrefix failed: ${e.message}", e)
            try {
                // Ensure we unsubscribe even in error cases
                relayInfoService.subscriptionManager.unsubscribe(relayUrl, client, subId)
            } catch (e2: Exception) {
                // Ignore unsubscribe errors
            }
        }

        // Clean up any pending events that weren't completed
        if (pendingEventIds.isNotEmpty()) {
            // Fire-and-forget: search returns without waiting, and the list copy is taken only
            // when this coroutine runs.
            CoroutineScope(Dispatchers.IO).launch {
                relayInfoService.fetchMissingProfiles(pendingEventIds.toList(), client)
            }
        }

        // Process profile events and store them
        val processedProfiles = profileEvents.values.mapNotNull { event ->
            runCatching {
                // A null fileService, a thrown error or a null result all drop that profile via
                // runCatching and mapNotNull.
                relayInfoService.fileService?.storeProfileEvent(event, subPrefix)
            }.getOrNull()
        }

        // Without preserveRelayOrder each list is sorted newest first, e.g. createdAt 5, 9, 7
        // becomes 9, 7, 5. totalResults counts distinct ids and need not equal the sum of the list
        // sizes.
        val results = SearchResults(
            notes = relayInfoService.enrichNotesWithLatestProfiles(
                if (preserveRelayOrder) notes else notes.sortedByDescending { it.createdAt }
            ),
            topics = relayInfoService.enrichThreadsWithLatestProfiles(
                if (preserveRelayOrder) threads else threads.sortedByDescending { it.createdAt }
            ),
            books = relayInfoService.enrichBooksWithLatestProfiles(
                if (preserveRelayOrder) books else books.sortedByDescending { it.createdAt }
            ),
            articles = relayInfoService.enrichArticlesWithLatestProfiles(
                if (preserveRelayOrder) articles else articles.sortedByDescending { it.createdAt }
            ),
            profiles = processedProfiles,
            totalResults = allEventIds.size
        )

        Log.i(
            "RelayInfoService",
            "🔎 RETURNING $subPrefix results: ${results.notes.size} notes, ${results.topics.size} topics, ${results.books.size} books, ${results.articles.size} articles, ${results.profiles.size} profiles"
        )

        return results
    }
}
