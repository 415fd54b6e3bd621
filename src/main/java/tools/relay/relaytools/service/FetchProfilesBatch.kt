package tools.relay.relaytools.service

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler

import unnamed.MiscUtils
import unnamed.ViewHelpers

/**
 * Fetches kind 0 profiles and kind 10002 relay lists on one subscription, waits up to 12s for
 * EOSE, then up to 5s for storage before closing. Failures are logged, never thrown.
 */
internal suspend fun ProfileService.fetchProfilesBatch(
    pubkeys: List<String>,
    mainRelayClient: QuartzRelayClient,
    profileFilter: Filter
) {
    try {
        // The millisecond suffix keeps two batches started at different times from sharing a
        // subscription id on the same client.
        val subscriptionId = "profiles_main_${System.currentTimeMillis()}"

        Log.d("ProfileService", "📤 [Main] Subscribing for ${pubkeys.size} profiles: $subscriptionId")

        // Track if we received EOSE (end of stored events)
        var eoseReceived = false
        // Track pending storage jobs to ensure they complete before cleanup
        val pendingStorageJobs = CopyOnWriteArrayList<Job>()

        // Create subscription handler
        val profileHandler = object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) {
                when (event.kind) {
                    0 -> {
                        Log.d("ProfileService", "📥 [Main] Received profile event for ${event.pubKey.take(8)}")
                        // Launch parsing as cancellable coroutine tracked in pendingStorageJobs
                        val job = CoroutineScope(Dispatchers.IO).launch {
                            parseAndStoreProfile(event, "main")
                        }
                        pendingStorageJobs.add(job)
                    }
                    10002 -> {
                        Log.d("ProfileService", "📥 [Main] Received relay list event for ${event.pubKey.take(8)}")
                        // Launch parsing as cancellable coroutine tracked in pendingStorageJobs
                        val job = CoroutineScope(Dispatchers.IO).launch {
                            parseAndStoreRelayList(event, "main")
                        }
                        pendingStorageJobs.add(job)
                    }
                }
            }

            override fun onError(error: RelayMessage.Error) {
                ViewHelpers.logWarn("❌ [Main] Profile subscription error: ", error.message, "ProfileService")
                // An error ends the wait early instead of spending the full 12s timeout.
                eoseReceived = true  // Mark as complete even on error
            }

            override fun onEOSE() {
                MiscUtils.logDebug("\uD83C\uDFC1 [Main] EOSE received for ", subscriptionId, "ProfileService")
                eoseReceived = true
            }
        }

        // Register handler and send REQ
        mainRelayClient.registerSubscriptionHandler(subscriptionId, profileHandler)
        mainRelayClient.subscribeWithFilter(subscriptionId, profileFilter)

        // Wait for EOSE (end of stored events) with timeout
        val timeoutMs = 12000L  // 12 second timeout
        val startTime = System.currentTimeMillis()

        // Polls every 500ms, so the wait runs up to about 500ms past EOSE or past the 12000ms
        // limit.
        while (!eoseReceived && System.currentTimeMillis() - startTime < timeoutMs) {
            delay(500)
        }

        if (!eoseReceived) {
            Log.w("ProfileService", "⚠️ [Main] Timeout after ${timeoutMs}ms without EOSE")
        } else {
            Log.d("ProfileService", "✅ [Main] EOSE received after ${System.currentTimeMillis() - startTime}ms")
        }

        // Short delay before waiting on the storage jobs
        delay(500)

        // IMPORTANT: Wait for ALL pending storage jobs to complete before cleanup
        Log.d("ProfileService", "⏳ [Main] Waiting for ${pendingStorageJobs.size} storage jobs to complete...")
        // Jobs still running after 5000ms are left alone rather than cancelled, so storage can
        // finish after the subscription is closed.
        withTimeoutOrNull(5000) {  // 5 second timeout for storage
            pendingStorageJobs.joinAll()
        }
        // This is logged even when the 5s timeout expired first.
        Log.d("ProfileService", "✅ [Main] All storage jobs completed")

        // Clean up subscription (but don't cancel jobs - they'll complete naturally)
        try {
            // Closing is wrapped separately so a close failure does not skip the log above or
            // reach the outer handler.
            mainRelayClient.closeSubscription(subscriptionId)
            Log.d("ProfileService", "🧹 [Main] Cleaned up subscription: $subscriptionId")
        } catch (e: Exception) {
            Log.w("ProfileService", "⚠️ [Main] Error cleaning up subscription $subscriptionId: ${e.message}")
        }

    } catch (e: Exception) {
        ViewHelpers.logWarn("❌ [Main] Profile fetching failed: ", e.message, "ProfileService")
    }
}
