/*
 * Loads one page of older media posts from a single relay and returns them newest first, with the
 * latest profiles added. It picks a time window ending at the oldest tracked media timestamp or at
 * beforeTimestamp, whichever is earlier. It then opens a temporary subscription whose
 * OlderMediaHandler fills the shared collections, and waits up to ten seconds for EOSE before
 * unsubscribing. Collected posts are also added to the relay's background media collection, and
 * any new authors get a background profile request.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.data.MediaPost

class LoadOlderMediaTask(
    private val beforeTimestamp: Long,
    private val timeRangeSeconds: Long,
    private val relayUrl: String,
    private val service: RelayInfoService,
) {
    suspend operator fun invoke(): List<MediaPost> {
        val mediaKinds = MediaEventProcessor.MEDIA_KINDS

        // Takes the tracked oldest timestamp of the first kind in MEDIA_KINDS that has one, in
        // list order, rather than the minimum across all kinds.
        val oldestMediaTimestamp = mediaKinds
            .mapNotNull { kind ->
                service.timestampTracker.getOldest(relayUrl, kind)
            }.firstOrNull()

        // Ensures the window never ends after beforeTimestamp. For example, beforeTimestamp=1000
        // and tracked oldest=900 give until=900; with no tracked value, until=1000.
        val actualUntilTimestamp = minOf(oldestMediaTimestamp ?: beforeTimestamp, beforeTimestamp)
        // With until=900 and timeRangeSeconds=300, the filter asks for events from 600 to 900.
        val actualSinceTimestamp = actualUntilTimestamp - timeRangeSeconds

        Log.i(
            "RelayInfoService",
            "🎬 STARTING loadOlderMedia for $relayUrl " +
                "(until=$actualUntilTimestamp, range=${timeRangeSeconds}s)",
        )

        val client =
            service.connectionManager.getOrCreateClient(
                relayUrl,
                CoroutineScope(SupervisorJob() + Dispatchers.IO),
                service.authService?.authManager,
            )

        // Returns an empty page without logging if no client can be obtained for the relay.
        if (client == null) {
            return emptyList()
        }

        val collectedMedia = mutableListOf<MediaPost>()
        val collectedIds = mutableSetOf<String>()
        val subscriptionId = "older_media_temp_${System.currentTimeMillis()}"
        val newPubkeysForProfiles = mutableSetOf<String>()
        // Completed by the handler, which makes the await below return once the relay has sent its
        // stored events.
        var eoseReceived = CompletableDeferred<Boolean>()

        // The handler writes into collectedIds, collectedMedia and newPubkeysForProfiles, which
        // this method reads after the wait.
        val handler = OlderMediaHandler(
            mediaKinds,
            eoseReceived,
            service,
            collectedIds,
            actualSinceTimestamp,
            actualUntilTimestamp,
            collectedMedia,
            newPubkeysForProfiles,
            relayUrl,
        )

        try {
            val filter =
                Filter(
                    kinds = mediaKinds,
                    since = actualSinceTimestamp,
                    until = actualUntilTimestamp,
                )

            service.subscriptionManager.subscribe(relayUrl, client, SubscriptionManager.SubscriptionConfig(
                id = subscriptionId,
                filter = filter,
                handler = handler
            ))

            // A timeout yields null and is not treated as an error; whatever was collected before
            // the timeout is still returned.
            withTimeoutOrNull(10000) {
                eoseReceived.await()
            }

            service.subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
        } catch (e: Exception) {
            Log.e("RelayInfoService", "❌ loadOlderMedia failed: ${e.message}", e)
            // Unsubscribing again is best effort, and any failure here is ignored so the partial
            // results below are still returned.
            try {
                service.subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
            } catch (ignored: Exception) {
            }
        }

        val collectionManager = service.mediaCollections[relayUrl]
        if (collectionManager != null) {
            for (post in collectedMedia) {
                // Uses the addressable id when present, so replaceable posts are keyed by their
                // address rather than their event id.
                collectionManager.addToBackground(post) { addressableIdOrId(it) }
            }
        }

        val postsWithProfiles = service.enrichMediaWithLatestProfiles(
            collectedMedia.sortedByDescending { it.createdAt }
        )

        if (newPubkeysForProfiles.isNotEmpty()) {
            // Fire-and-forget on a new IO scope, so the returned list does not wait for profiles
            // to arrive.
            CoroutineScope(Dispatchers.IO).launch {
                service.fileService?.requestProfiles(newPubkeysForProfiles.toList(), client)
            }
        }

        Log.i(
            "RelayInfoService",
            "🎬 RETURNING ${postsWithProfiles.size} older media posts from $relayUrl",
        )
        return postsWithProfiles
    }

    private fun addressableIdOrId(post: MediaPost): String = post.addressableId ?: post.id
}
