package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.data.Kind11Note
import unnamed.MiscUtils

/**
 * Loads older threads from relay by creating a filter for a time range before the given timestamp
 * Uses tracked oldest timestamp if available, otherwise falls back to provided timestamp
 */
internal suspend fun RelayInfoService.loadOlderThreadsFromRelay(relayUrl: String, beforeTimestamp: Long, timeRangeSeconds: Long): List<Kind11Note> {
    Log.i("RelayInfoService", "🧵 🔵 STARTING loadOlderThreads for $relayUrl (beforeTimestamp=$beforeTimestamp, timeRange=${timeRangeSeconds}s)")
    return try {
        // Use tracked oldest timestamp if available, otherwise use provided timestamp
        val oldestTimestamp = timestampTracker.getOldest(relayUrl, 11)
        // A tracked oldest kind-11 timestamp takes priority over the caller's value, so repeated
        // calls page further back instead of re-reading the same window.
        val effectiveBeforeTimestamp = oldestTimestamp ?: beforeTimestamp
        // The window is [before - range, before]; with before=1000000 and range=86400,
        // since=913600.
        val sinceTimestamp = effectiveBeforeTimestamp - timeRangeSeconds
        
        Log.i("RelayInfoService", "🧵 Loading older threads in time range: since=$sinceTimestamp, until=$effectiveBeforeTimestamp (${timeRangeSeconds}s range)")
        Log.i("RelayInfoService", "🧵 Using tracked timestamp: ${oldestTimestamp}, provided: $beforeTimestamp")
        
        // Use connection manager to get or create client
        val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // Get the authManager from the authService instance if available
        val authManager = authService?.authManager
        // A null client ends the load early with an empty list, before any subscription is made.
        val client = connectionManager.getOrCreateClient(relayUrl, coroutineScope, authManager)
        
        if (client == null) {
            Log.w("RelayInfoService", "❌ Failed to get/create client for $relayUrl")
            return emptyList<Kind11Note>()
        }
        
        // Collected threads, ids seen by the handler and newly discovered profile pubkeys
        val olderThreads = mutableListOf<Kind11Note>()
        // The handler fills these collections; they are read only after the EOSE wait ends, so
        // results after a timeout may be partial.
        val seenEventIds = mutableSetOf<String>()
        val newProfilePubkeys = mutableSetOf<String>()
        // Counts every event the handler receives, including ones outside the time range, for the
        // breakdown log below.
        val eventCount = Ref.IntRef().also { it.element = 0 }
        
        // Create temporary subscription for older threads (subscribe, read EOSE, then unsubscribe)
        val tempSubId = "older_threads_temp_" + System.currentTimeMillis()
        // Both success and failure paths unsubscribe tempSubId, so the temporary subscription is
        // released even when subscribing or waiting throws.
        try {
            // No limit is set, so the relay returns everything in the window and the count is
            // capped on the client side only.
            val filter = Filter(
                kinds = listOf(11),
                since = sinceTimestamp,
                until = effectiveBeforeTimestamp
                // NOTE: No limit on filter - client-side limiting only
            )
            
            Log.d("RelayInfoService", "🧵 Filter created - limit field: ${filter.limit} (should be null)")
            Log.d("RelayInfoService", "🧵 Filter JSON: ${filter.toJson()}")
            
            // Completed by the handler when EOSE arrives
            val eoseReceived = CompletableDeferred<Boolean>()
            
            // Register handler with unique SubId for this temporary subscription
            val handler = RelayInfoServiceLoadOlderThreadsHandler(
                eventCount = eventCount,
                eoseReceived = eoseReceived,
                service = this,
                collectedIds = seenEventIds,
                collectedThreads = olderThreads,
                actualSinceTimestamp = sinceTimestamp,
                actualUntilTimestamp = effectiveBeforeTimestamp,
                newPubkeysForProfiles = newProfilePubkeys,
                relayUrl = relayUrl,
                subscriptionId = tempSubId
            )
            
            // Subscribe for temporary older threads query
            subscriptionManager.subscribe(
                relayUrl = relayUrl,
                client = client,
                config = SubscriptionManager.SubscriptionConfig(
                    id = tempSubId,
                    filter = filter,
                    handler = handler
                )
            )
            
            Log.i("RelayInfoService", "📤 ✅ SENT temporary older threads subscription $tempSubId to $relayUrl")
            Log.i("RelayInfoService", "📤 Filter: kinds=[11], since=$sinceTimestamp, until=$effectiveBeforeTimestamp")
            Log.i("RelayInfoService", "📤 Waiting for events... (handler registered for $tempSubId)")
            
            // Wait for EOSE with timeout
            val success = withTimeoutOrNull(10_000L) {
                eoseReceived.await()
            }
            
            // Only an explicit true counts as EOSE; null from the timeout falls to the warning
            // branch.
            if (success == true) {
                Log.i("RelayInfoService", "✅ EOSE received for temporary older threads subscription $tempSubId from $relayUrl - collected ${olderThreads.size} threads")
            } else {
                Log.w("RelayInfoService", "⏰ Timeout waiting for EOSE from $relayUrl - collected ${olderThreads.size} threads")
            }
            
            // Clean up: unsubscribe after EOSE or timeout
            subscriptionManager.unsubscribe(relayUrl, client, tempSubId)
        } catch (e: Exception) {
            Log.e("RelayInfoService", "❌ Failed to create temporary older threads subscription for $relayUrl", e)
            // Clean up on error
            subscriptionManager.unsubscribe(relayUrl, client, tempSubId)
        }
        
        // Sort by newest first
        val sortedThreads = olderThreads.sortedByDescending { it.createdAt }
        
        // Enrich with latest profiles
        val finalThreads = enrichThreadsWithLatestProfiles(sortedThreads)
        
        // Process new profiles that we've discovered (background)
        if (newProfilePubkeys.isNotEmpty()) {
            Log.d("RelayInfoService", "👤 [Older Threads] Fetching ${newProfilePubkeys.size} new profiles in background")
            // This scope has no parent job, so the profile fetch is not cancelled when this call
            // returns and keeps using the same client.
            val backgroundScope = CoroutineScope(Dispatchers.IO)
            backgroundScope.launch {
                RelayInfoServiceLoadOlderThreadsProfiles(this@loadOlderThreadsFromRelay, newProfilePubkeys, client)(this)
            }
        }
        
        Log.i("RelayInfoService", "🧵 ✅ RETURNING ${finalThreads.size} older threads from $relayUrl (collected ${olderThreads.size} raw, enriched ${finalThreads.size})")
        
        // Log event count breakdown
        Log.i("RelayInfoService", "🧵 Event count breakdown: received=${eventCount.element}, in-range=${olderThreads.size}, final=${finalThreads.size}")
        
        // Return the enriched threads
        finalThreads
    } finally {
        // Runs on every exit path, including the early empty return when no client is available.
        MiscUtils.logDebug("🔓 Older threads loading completed for ", relayUrl, "RelayInfoService")
    }
}
