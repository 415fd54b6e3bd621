package tools.relay.relaytools.service

import kotlin.jvm.internal.Ref
import android.util.Log
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.RelayNote

private const val TAG = "RelayInfoService"

/**
 * Load a block of older kind 1 and kind 1111 notes from a relay in the specified time range,
 * ending at the oldest tracked timestamp for the relay or, if none is tracked, at [beforeTimestamp].
 */
suspend fun CoroutineScope.loadOlderNotesBlock(
    relayUrl: String,
    beforeTimestamp: Long,
    timeRangeSeconds: Long,
    service: RelayInfoService,
    limit: Int
): List<RelayNote> {
    try {
        Log.i(TAG, "📜 🔵 STARTING loadOlderNotes for $relayUrl (beforeTimestamp=$beforeTimestamp, timeRange=${timeRangeSeconds}s)")

        // Prefer the oldest timestamp already tracked for this relay over the provided beforeTimestamp
        val trackedOldest = listOfNotNull(
            service.timestampTracker.getOldest(relayUrl, 1),   // Regular notes
            service.timestampTracker.getOldest(relayUrl, 1111) // Comments
        ).minOrNull()

        // Continuing from the oldest tracked note keeps successive blocks contiguous. Example:
        // tracked 1,700,000,000 with a 3600 s range gives since 1,699,996,400 and until
        // 1,700,000,000.
        val effectiveBeforeTimestamp = trackedOldest ?: beforeTimestamp
        val since = effectiveBeforeTimestamp - timeRangeSeconds
        val until = effectiveBeforeTimestamp

        Log.i(TAG, "📜 Loading older notes in time range: since=$since, until=$until (${timeRangeSeconds}s range)")
        Log.i(TAG, "📜 Timestamp tracking: tracked=$trackedOldest, provided=$beforeTimestamp, using=$effectiveBeforeTimestamp")
        Log.i(TAG, "📜 Time window: ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(since * 1000))} to ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(until * 1000))}")

        // Get or create client for this relay
        val connectionManager = service.connectionManager

        // This scope has a SupervisorJob, so a failing child does not cancel the other work tied
        // to the client.
        val relaySubScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val client = connectionManager.getOrCreateClient(relayUrl, relaySubScope, service.authService?.authManager)
        // Without a client nothing can be subscribed, so an empty list is returned and no
        // subscription is left open.
        if (client == null) {
            Log.w(TAG, "❌ Failed to get/create client for $relayUrl")
            return emptyList()
        }
        
        val allNotes = mutableListOf<RelayNote>()
        // Shared with the handler so an event delivered again, for example on the AUTH retry with
        // the same handler, is added only once.
        val allEvents = mutableSetOf<String>() // Deduplicate events
        // The millisecond timestamp keeps subscription ids distinct between calls; two calls in
        // the same millisecond would share an id.
        val tempSubId = "older_notes_temp_${System.currentTimeMillis()}"
        val newProfileKeys = mutableSetOf<String>()
        val eventCount = Ref.IntRef()  // Track total events received
        
        // Create temporary subscription for older notes
        
        try {
            // Create filter for both regular posts and comments, without a limit
            val filter = Filter(
                kinds = listOf(1, 1111),
                since = since,
                until = until
            )

            // Log the filter's limit (expected to be null)
            Log.d(TAG, "📜 Filter created - limit field: ${filter.limit} (should be null)")
            Log.d(TAG, "📜 Filter JSON: ${filter.toJson()}")

            // Replaced on an AUTH retry; the handler reads it through the shared reference, so it
            // completes the current deferred, not the one captured at creation.
            val eoseReceived = Ref.ObjectRef<CompletableDeferred<Boolean>>().apply { element = CompletableDeferred() }  // Replaced for an AUTH retry
            val requiresAuthReceived = Ref.BooleanRef()

            // Event count and the auth flag are shared references so the handler updates these
            // locals rather than copies.
            val eventHandler = OlderNotesHandler(
                eventCount, eoseReceived, service, allEvents, since, until, allNotes, newProfileKeys,
                relayUrl, tempSubId, requiresAuthReceived
            )

            // Subscribe with the generated subId
            val config = SubscriptionManager.SubscriptionConfig(
                id = tempSubId,
                filter = filter,
                handler = eventHandler
            )
            service.subscriptionManager.subscribe(relayUrl, client, config)
            
            Log.i(TAG, "📤 ✅ SENT temporary older notes subscription $tempSubId to $relayUrl")
            Log.i(TAG, "📤 Filter: kinds=[1], since=$since, until=$until, limit=$limit")
            Log.i(TAG, "📤 Time range: ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(since * 1000))} to ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(until * 1000))}")
            Log.i(TAG, "📤 Waiting for events... (handler registered for $tempSubId)")

            // Wait for EOSE with timeout
            val eoseResult = withTimeoutOrNull(10_000L) {
                eoseReceived.element.await()
            }

            // Only a true result counts as EOSE; null means the 10 s timeout expired. In that case
            // the auth-required flag decides between retrying and giving up.
            if (eoseResult == true) {
                Log.i(TAG, "✅ EOSE received for temporary older notes subscription $tempSubId from $relayUrl - collected ${allNotes.size} notes")
            } else if (requiresAuthReceived.element) {
                Log.i(TAG, "🔐 Relay closed older notes sub with auth-required. Waiting for AUTH to complete then retrying...")

                // Unsubscribe the old subscription
                service.subscriptionManager.unsubscribe(relayUrl, client, tempSubId)

                // Wait for AUTH to complete
                val authManager = service.authService?.authManager
                val authStartTime = System.currentTimeMillis()
                val authTimeoutMs = 30_000L
                var authCompleted = false

                // Polls every 250 ms for up to 30 s. With no auth manager the loop never runs,
                // authCompleted stays false and the load gives up.
                while (authManager != null && System.currentTimeMillis() - authStartTime < authTimeoutMs) {
                    if (authManager.isAuthenticated(relayUrl)) {
                        authCompleted = true
                        break
                    }
                    delay(250)
                }

                if (authCompleted) {
                    Log.i(TAG, "🔐 ✅ AUTH completed after ${System.currentTimeMillis() - authStartTime}ms - resubscribing for older notes")

                    // Create new deferred for retry
                    eoseReceived.element = CompletableDeferred()
                    requiresAuthReceived.element = false

                    // Generate new subId for retry
                    val retrySubId = "older_notes_temp_retry_${System.currentTimeMillis()}"
                    val retryConfig = SubscriptionManager.SubscriptionConfig(
                        id = retrySubId,
                        filter = filter,
                        handler = eventHandler
                    )
                    service.subscriptionManager.subscribe(relayUrl, client, retryConfig)

                    val retryEoseResult = withTimeoutOrNull(10_000L) {
                        eoseReceived.element.await()
                    }

                    if (retryEoseResult == true) {
                        Log.i(TAG, "✅ EOSE received on retry $retrySubId - collected ${allNotes.size} notes")
                    } else {
                        Log.w(TAG, "⏰ Timeout waiting for EOSE on retry from $relayUrl - collected ${allNotes.size} notes")
                    }

                    // The retry subscription is closed after its wait whether or not EOSE arrived.
                    service.subscriptionManager.unsubscribe(relayUrl, client, retrySubId)
                } else {
                    Log.w(TAG, "🔐 ⏰ AUTH did not complete within ${authTimeoutMs}ms - giving up older notes load")
                }
            } else {
                Log.w(TAG, "⏰ Timeout waiting for EOSE from $relayUrl - collected ${allNotes.size} notes")
                // Unsubscribe the timed-out subscription
                service.subscriptionManager.unsubscribe(relayUrl, client, tempSubId)
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "❌ Failed to create temporary older notes subscription for $relayUrl", e)
            // Unsubscribing after a failure stops the relay from sending events to a subscription
            // whose results are no longer read.
            service.subscriptionManager.unsubscribe(relayUrl, client, tempSubId)
        }
        
        // Sort newest first and enrich notes with the latest profiles
        val sortedNotes = allNotes.sortedByDescending { it.createdAt }
        // Notes are sorted newest first before profiles are attached, so the returned list keeps
        // that order.
        val enrichedNotes = service.enrichNotesWithLatestProfiles(sortedNotes)

        // Fetch only profiles we don't already have, in background
        if (newProfileKeys.isNotEmpty()) {
            Log.d(TAG, "👤 [Older Notes] Fetching ${newProfileKeys.size} new profiles in background")
            // Launched in its own scope so the notes are returned without waiting for profile
            // fetches; this job is not cancelled with the caller.
            kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
                fetchNewProfiles(service, newProfileKeys, client)
            }
        }

        Log.i(TAG, "📜 ✅ RETURNING ${enrichedNotes.size} older notes from $relayUrl (collected ${allNotes.size} raw, enriched ${enrichedNotes.size})")
        Log.i(TAG, "📜 Event count breakdown: received=${eventCount.element}, in-range=${allNotes.size}, final=${enrichedNotes.size}")
        return enrichedNotes
    } finally {
        Log.d(TAG, "🔓 Older notes loading completed for $relayUrl")
    }
}

/**
 * Fetch only the profiles that are not cached yet. Runs in the background.
 */
private suspend fun fetchNewProfiles(
    service: RelayInfoService,
    newPubkeys: Set<String>,
    client: QuartzRelayClient
) {
    // Only fetch profiles we don't already have
    val profilesToFetch = newPubkeys.filter { service.fileService?.getProfile(it) == null }

    // Every key was already cached, so no request is sent to the relay.
    if (profilesToFetch.isEmpty()) {
        Log.d(TAG, "👤 [Older Notes] All profiles already cached, no fetch needed")
        return
    }

    Log.d(TAG, "👤 [Older Notes] Fetching ${profilesToFetch.size} missing profiles (${newPubkeys.size - profilesToFetch.size} already cached)")
    val startTime = System.currentTimeMillis()

    // The request goes through the client of the relay the notes came from.
    OlderNotesProfileFetch(service, profilesToFetch.toMutableSet(), client)()

    Log.d(TAG, "👤 [Older Notes] Profiles fetched in ${System.currentTimeMillis() - startTime}ms")
}
