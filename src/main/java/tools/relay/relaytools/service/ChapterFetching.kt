/*
 * Collects chapter events from one relay and returns them through a suspending call. It opens a
 * subscription whose filter matches content-leaf kinds by the given authors and d-tags. The
 * handler turns each event into a Chapter and appends it to a list that the EOSE path later reads.
 * After EOSE it waits briefly, unsubscribes and resumes with a copy of that list, while a relay
 * error resumes with an empty list. Cancelling the caller also unsubscribes.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.relay.filters.Filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Chapter
import unnamed.ViewHelpers

/**
 * Suspending fetch of book chapters from a specific relay.
 * Returns list of Chapter objects found.
 */
suspend fun RelayInfoService.fetchChaptersFromRelay(
    chapterDTags: List<String>,
    chapterAuthors: List<String>,
    relayUrl: String,
    client: QuartzRelayClient
): List<Chapter> = suspendCancellableCoroutine { continuation ->
    val subscriptionId = "book_chapters_" + System.currentTimeMillis()
    // Chapters are kept in arrival order with no deduplication, so an event delivered twice
    // appears twice.
    val chapters = mutableListOf<Chapter>()
    // Shared by the EOSE and error callbacks so that only the first of them resumes the
    // continuation.
    val resumed = AtomicBoolean(false)

    try {
        // Query for chapters by d-tags and authors
        val filter = Filter(
            kinds = Book.CONTENT_LEAF_KINDS,
            authors = chapterAuthors,
            tags = mapOf("d" to chapterDTags)
        )

        val handler = object : SubscriptionHandler {
            override fun onEvent(event: Event, afterEOSE: Boolean) {
                try {
                    Log.v("RelayInfoService", "📚 Received chapter event: ${event.id?.take(8)}")
                    val pubkey = event.pubKey
                    // Null tags become an empty list, so the title and d-tag extractors get empty
                    // input rather than null.
                    val tags = event.tags?.map { tag: Array<String> -> tag.toList() } ?: emptyList()

                    // An event without an id returns early and is never added to the list.
                    val chapter = Chapter(
                        id = event.id ?: return,
                        pubkey = pubkey,
                        content = event.content ?: "",
                        createdAt = event.createdAt,
                        title = Chapter.extractTitle(tags),
                        dTag = Chapter.extractDTag(tags),
                        tags = tags,
                        authorProfile = fileService?.getProfile(pubkey)
                    )
                    chapters.add(chapter)
                    Log.v("RelayInfoService", "📚 Collected chapter: ${chapter.getDisplayTitle()} (total: ${chapters.size})")
                } catch (e: Exception) {
                    // A failure on one event is only logged, and later events are still collected.
                    ViewHelpers.logWarn("Failed to parse chapter: ", e.message, "RelayInfoService")
                }
            }

            override fun onEOSE() {
                Log.d("RelayInfoService", "📚 EOSE received for chapters - collected ${chapters.size} chapters from $relayUrl")
                // Delayed unsubscribe
                CoroutineScope(Dispatchers.IO).launch {
                    // Events that arrive in these 300 ms still reach the handler and the list
                    // before the copy is taken.
                    delay(300)
                    subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
                    // Resuming twice would throw, so EOSE and error both take this path; whichever
                    // comes second is skipped.
                    if (resumed.compareAndSet(false, true)) continuation.resume(chapters.toList()) {}
                }
            }

            override fun onError(error: RelayMessage.Error) {
                ViewHelpers.logWarn("❌ Chapters subscription error: ", error.message, "RelayInfoService")
                subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
                // Chapters collected before the error are discarded, and the caller gets an empty
                // list.
                if (resumed.compareAndSet(false, true)) continuation.resume(emptyList()) {}
            }
        }

        val config = SubscriptionManager.SubscriptionConfig(
            id = subscriptionId,
            filter = filter,
            handler = handler
        )

        subscriptionManager.subscribe(relayUrl, client, config)
        Log.d("RelayInfoService", "📚 Started chapters subscription: $subscriptionId")

        // This is registered only after subscribe succeeds, so a cancelled caller releases the
        // relay subscription.
        continuation.invokeOnCancellation {
            try {
                subscriptionManager.unsubscribe(relayUrl, client, subscriptionId)
                Log.d("RelayInfoService", "📚 Cleaned up chapters subscription: $subscriptionId")
            } catch (e: Exception) {
                ViewHelpers.logWarn("Failed to cleanup chapters subscription: ", e.message, "RelayInfoService")
            }
        }

    } catch (e: Exception) {
        // Errors while building the filter or subscribing come back to the caller as an empty
        // list, not as an exception.
        Log.w("RelayInfoService", "Failed to start chapters subscription: ${e.message}")
        continuation.resume(emptyList()) {}
    }
}
