package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.data.Book

/**
 * Queries relays for kind 30040 events and returns them as Book objects, newest first.
 */
class RelayInfoService {


    /**
     * Load older books for a specific relay within a time range
     */
    suspend fun loadOlderBooks(
        relayUrl: String,
        beforeTimestamp: Long,
        timeRangeSeconds: Long,
        limit: Int
    ): List<Book> = withContext(Dispatchers.IO) {
        Log.i(TAG, "📚 🔵 STARTING loadOlderBooks for $relayUrl (beforeTimestamp=$beforeTimestamp, timeRange=${timeRangeSeconds}s)")
        try {
            // A tracked oldest timestamp for this relay takes precedence over beforeTimestamp, so
            // the caller's value only applies when nothing is tracked yet.
            val oldest = timestampTracker.getOldest(relayUrl, 30040)
            val until = oldest ?: beforeTimestamp
            // The window is inclusive at both ends; with until=1000 and timeRangeSeconds=300 it
            // covers 700..1000, and the handler keeps only events in that range.
            val since = until - timeRangeSeconds
            Log.i(TAG, "📚 Loading older books in time range: since=$since, until=$until (${timeRangeSeconds}s range)")
            Log.i(TAG, "📚 Using tracked timestamp: $oldest, provided: $beforeTimestamp")
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            // A null client ends the call early with an empty list and sends no subscription.
            val client = connectionManager.getOrCreateClient(relayUrl, scope, getAuthService()?.getAuthManager())
            if (client == null) {
                Log.w(TAG, "❌ Failed to get/create client for $relayUrl")
                return@withContext emptyList()
            }
            val allBooks = mutableListOf<Book>()
            val collectedIds = mutableSetOf<String>()
            // The millisecond suffix separates this subscription from others on the same relay;
            // two calls within the same millisecond would get the same ID.
            val subId = "older_books_temp_${System.currentTimeMillis()}" // Unique subscription ID
            val missingAuthorPubkeys = mutableSetOf<String>()
            var totalEventsReceived = 0 // Count of all events received

            // Create temporary subscription with specific limit for older books
            try {
                // Build filter for kind 30040 events with limit and timestamp range
                val filter = Filter(
                    kinds = listOf(30040),
                    since = since,
                    until = until,
                    limit = limit
                )
                Log.d(TAG, "📚 Filter created - limit: $limit")
                Log.d(TAG, "📚 Filter JSON: ${filter.toJson()}")

                // Create completion signal
                val eoseSignal = kotlinx.coroutines.CompletableDeferred<Boolean>()

                // Create event handler for this temporary subscription
                val handler = object : EventHandler {
                    override suspend fun onEvent(event: Event) {
                        // Counts every delivered event, including wrong kinds, duplicates and
                        // out-of-range ones, so it can exceed the in-range total in the log below.
                        totalEventsReceived++
                        if (event.kind != 30040 || collectedIds.contains(event.id)) return

                        // Client-side timestamp filtering as backup
                        if (event.createdAt in since..until) {
                            collectedIds.add(event.id)
                            allBooks.add(Book.fromEvent(event, relayUrl))
                            // Every in-range author is queued for a background profile fetch, even
                            // if a profile is already known.
                            missingAuthorPubkeys.add(event.pubKey)
                            return
                        }
                    }

                    override fun onEose() {
                        Log.i(TAG, "📚 💬 🎯 CALLBACK TRIGGERED! onEose called for subId=$subId from $relayUrl")
                        // complete() is idempotent, so a second EOSE for this subscription is
                        // harmless.
                        eoseSignal.complete(true)
                    }

                    override fun onError(error: String) {
                        // No-op; errors are non-fatal for scrolling older books
                    }
                }

                subscriptionManager.subscribe(
                    relayUrl,
                    client,
                    SubscriptionManager.SubscriptionConfig(subId, filter, handler)
                )
                Log.i(TAG, "📤 ✅ SENT temporary older books subscription $subId to $relayUrl")
                Log.i(TAG, "📤 Filter: kinds=[30040], since=$since, until=$until, limit=$limit")
                Log.i(TAG, "📤 Waiting for events... (handler registered for $subId)")

                // Wait for EOSE signal with timeout
                val success = withTimeoutOrNull(10000) { eoseSignal.await() } ?: false
                // A timeout is not an error: whatever arrived before the 10-second limit is still
                // returned.
                if (success) {
                    Log.i(TAG, "✅ EOSE received for temporary older books subscription $subId from $relayUrl - collected ${allBooks.size} books")
                } else {
                    Log.w(TAG, "⏰ Timeout waiting for EOSE from $relayUrl - collected ${allBooks.size} books")
                }

                // Clean up the temporary subscription
                subscriptionManager.unsubscribe(relayUrl, client, subId)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to create temporary older books subscription for $relayUrl", e)
                // Clean up subscription even on error
                subscriptionManager.unsubscribe(relayUrl, client, subId)
            }

            // Sort newest first, then enrich with latest profile data
            val sortedBooks = allBooks.sortedByDescending { it.createdAt }

            val enrichedBooks = enrichBooksWithLatestProfiles(sortedBooks)

            // Fetch missing author metadata in background
            if (missingAuthorPubkeys.isNotEmpty()) {
                Log.d(TAG, "👤 [Older Books] Fetching ${missingAuthorPubkeys.size} new profiles in background")
                // Launched on its own scope, so the profile fetch outlives this call and does not
                // delay the returned list.
                CoroutineScope(Dispatchers.IO).launch { fetchMissingProfiles(ArrayList(missingAuthorPubkeys), client) }
            }

            Log.i(TAG, "📚 ✅ RETURNING ${enrichedBooks.size} older books from $relayUrl (collected ${allBooks.size} raw, enriched ${enrichedBooks.size})")
            Log.i(TAG, "📚 Event count breakdown: received=$totalEventsReceived, in-range=${allBooks.size}, final=${enrichedBooks.size}")
            enrichedBooks
        } finally {
            Log.d(TAG, "🔓 Older books loading completed for $relayUrl")
        }
    }

    /**
     * Load older books for a specific relay using time period (since/until timestamps)
     */
    suspend fun loadOlderBooksByTime(
        relayUrl: String,
        beforeTimestamp: Long,
        afterTimestamp: Long
    ): List<Book> = withContext(Dispatchers.IO) {
        Log.i(TAG, "📚 🔵 STARTING loadOlderBooksByTime for $relayUrl (beforeTimestamp=$beforeTimestamp, afterTimestamp=$afterTimestamp)")

        // Calculate time range from the difference between timestamps
        val timeRange = beforeTimestamp - afterTimestamp

        // Delegate to loadOlderBooks
        loadOlderBooks(relayUrl, beforeTimestamp, timeRange, 500)
    }
}
