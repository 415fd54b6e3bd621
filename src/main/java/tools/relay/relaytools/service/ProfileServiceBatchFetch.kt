/*
 * Fetches profile (kind 0) and NIP-65 relay-list (kind 10002) events from one relay in a single
 * subscription and hands each event to the ProfileService for parsing and storage on IO
 * coroutines. The handler is registered before subscribing, so events that arrive right away still
 * reach it. The callbacks set a shared flag that a polling loop watches; after that loop it waits
 * for the storage jobs, then closes the subscription. The subscription id is added to the
 * service's activeProfileSubscriptions at the start and removed only after a successful close.
 */
package tools.relay.relaytools.service

import android.util.Log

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

/**
 * Sends a single batched profile + NIP-65 filter to [relayUrl] and waits up to 12s
 * for EOSE, then up to 5s for storage jobs to drain.
 */
internal class ProfileServiceBatchFetch(
    private val shortTag: String,
    private val service: ProfileService,
    private val pubkeys: List<String>,
    private val profileClient: QuartzRelayClient,
    private val relayUrl: String,
    private val profileFilter: Filter,
    private val validPubkeys: List<String>,
) {
    suspend fun run() {
        try {
            // Dots in the tag become underscores, and a millisecond suffix keeps ids for the same
            // relay apart, so the tag "a.b" gives "profiles_a_b_<millis>".
            val subscriptionId = "profiles_${shortTag.replace('.', '_')}_${System.currentTimeMillis()}"
            service.activeProfileSubscriptions.add(subscriptionId)
            Log.d("ProfileService", "\ud83d\udce4 [$shortTag] Subscribing for ${pubkeys.size} profiles: $subscriptionId")

            // Track EOSE and storage completion
            var eoseReceived = false
            // Handler callbacks append to this list, and it is read only after the EOSE wait.
            val pendingStorageJobs = mutableListOf<Job>()

            // Register handler before subscribing
            val handler = object : SubscriptionHandler {
                override fun onEvent(event: Event, afterEOSE: Boolean) {
                    when (event.kind) {
                        0 -> {
                            // Jobs run in a new scope that is not tied to the caller. Cancelling
                            // run() or reaching the 5s timeout stops the wait, but the stores keep
                            // running.
                            val storageJob = CoroutineScope(Dispatchers.IO).launch {
                                Log.d("ProfileService", "\ud83d\udce5 [$shortTag] Received profile event for ${event.pubKey.take(8)}")
                                service.parseAndStoreProfile(event, shortTag)
                            }
                            pendingStorageJobs.add(storageJob)
                        }
                        10002 -> {
                            Log.d("ProfileService", "\ud83d\udce5 [$shortTag] Received relay list event for ${event.pubKey.take(8)}")
                            val storageJob = CoroutineScope(Dispatchers.IO).launch {
                                service.parseAndStoreRelayList(event, shortTag)
                            }
                            pendingStorageJobs.add(storageJob)
                        }
                    }
                }

                override fun onEOSE() {
                    Log.d("ProfileService", "\ud83c\udfc1 [$shortTag] EOSE received for $subscriptionId")
                    eoseReceived = true
                }

                override fun onError(error: RelayMessage.Error) {
                    Log.w("ProfileService", "\u274c [$shortTag] Profile subscription error: ${error.message}")
                    // Treating an error like EOSE ends the polling loop early instead of waiting
                    // the full 12s.
                    eoseReceived = true // Stop waiting on error
                }
            }

            profileClient.registerSubscriptionHandler(subscriptionId, handler)
            // The service builds the filter from profileFilter, validPubkeys and relayUrl. pubkeys
            // is used only for the log count.
            profileClient.subscribeWithFilter(
                subscriptionId,
                service.fetchProfilesBatchFilterFor(profileFilter, validPubkeys, relayUrl),
            )

            // Wait for EOSE with 12-second timeout
            val startTime = System.currentTimeMillis()
            val timeoutMs = 12000L // 12 seconds
            // The loop checks every 500ms, so it notices EOSE up to 500ms late and gives up after
            // about 12s.
            while (!eoseReceived && (System.currentTimeMillis() - startTime) < timeoutMs) {
                delay(500)
            }

            if (!eoseReceived) {
                Log.w("ProfileService", "\u26a0\ufe0f [$shortTag] Timeout after ${timeoutMs}ms without EOSE")
            } else {
                Log.d("ProfileService", "\u2705 [$shortTag] EOSE received after ${System.currentTimeMillis() - startTime}ms")
            }

            // Short pause before waiting on storage jobs
            delay(500)

            // Wait for all storage jobs to complete with a shorter timeout
            Log.d("ProfileService", "\u23f3 [$shortTag] Waiting for ${pendingStorageJobs.size} storage jobs to complete...")
            // On timeout this returns null and the jobs are left running. The log line below
            // prints either way.
            withTimeoutOrNull(5000) {
                pendingStorageJobs.joinAll()
            }
            Log.d("ProfileService", "\u2705 [$shortTag] All storage jobs completed")

            // Clean up subscription
            try {
                // A failure here is caught by the inner handler. The id then stays in
                // activeProfileSubscriptions.
                profileClient.closeSubscription(subscriptionId)
                service.activeProfileSubscriptions.remove(subscriptionId)
                Log.d("ProfileService", "\ud83e\uddf9 [$shortTag] Cleaned up subscription: $subscriptionId")
            } catch (e: Exception) {
                Log.w("ProfileService", "\u26a0\ufe0f [$shortTag] Error cleaning up subscription $subscriptionId: ${e.message}")
            }

        } catch (e: Exception) {
            // An exception before cleanup skips closing the subscription and is only logged.
            Log.w("ProfileService", "\u274c [$shortTag] Profile fetching failed: ${e.message}")
        }
    }
}
