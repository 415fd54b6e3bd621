/*
 * Subscription handler that fills caller-owned collections with media posts for one relay. The
 * caller supplies the seen-key set, result list, new-author set and a deferred. The handler
 * completes the deferred on EOSE or error, and the caller can await it. Each accepted post also
 * updates the relay's oldest timestamp for its kind.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import kotlinx.coroutines.CompletableDeferred
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.MediaPost

// Collects media posts within [since, until] until EOSE arrives, remembering authors without a cached profile.
class OlderMediaHandler(
    private val mediaKinds: List<Int>,
    private val eose: CompletableDeferred<Boolean>,
    private val service: RelayInfoService,
    private val seen: MutableSet<String>,
    private val since: Long,
    private val until: Long,
    private val collected: MutableList<MediaPost>,
    private val newPubkeys: MutableSet<String>,
    private val relayUrl: String
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        if (event.kind in mediaKinds && !eose.isCompleted) {
            try {
                // Events without an id are skipped.
                val id = event.id ?: return
                val mediaPost = MediaPost.fromEvent(id, event.pubKey, event.kind, event.createdAt, event.content ?: "", event.tags?.map { it.toList() } ?: emptyList(), service.getFileService()?.getProfile(event.pubKey))
                if (mediaPost != null) {
                    // Addressable posts deduplicate by their addressable id, so only the first
                    // version received is kept.
                    val key = mediaPost.addressableId ?: mediaPost.id
                    // The window is inclusive, so posts exactly at since or until are kept.
                    if (key !in seen && mediaPost.createdAt in since..until) {
                        collected.add(mediaPost)
                        seen.add(key)
                        // Blank pubkeys are never queued; other authors are queued when no profile
                        // is cached.
                        if (mediaPost.pubkey.isNotBlank() && service.getFileService()?.getProfile(mediaPost.pubkey) == null) {
                            newPubkeys.add(mediaPost.pubkey)
                        }
                        service.timestampTracker.updateOldest(relayUrl, event.kind, mediaPost.createdAt)
                    }
                }
            } catch (e: Exception) {
                // A bad event is logged and skipped without ending the subscription.
                Log.e("RelayInfoService", "Failed to parse older media event: ${e.message}")
            }
        }
    }

    override fun onEOSE() {
        eose.complete(true)
    }

    override fun onError(error: RelayMessage.Error) {
        Log.e("RelayInfoService", "❌ older media error: ${error.message}")
        // Completes with false on error, so a waiter stops waiting just as it does on EOSE.
        eose.complete(false)
    }
}
