/*
 * Receives events for a temporary older-books subscription and fills collections shared with its
 * caller: the book list, the set of collected event ids, the pubkeys that need profiles and an
 * IntRef counter. Only kind 30040 events that arrive before the deferred completes are turned into
 * books. EOSE completes the deferred with true and an error completes it with false, and either
 * one stops further collection.
 */
package tools.relay.relaytools.service

import android.util.Log

import com.bririria.quartz.nip01Core.core.Event

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

import tools.relay.relaytools.RelayMessage
import tools.relay.relaytools.SubscriptionHandler
import tools.relay.relaytools.data.Book

import unnamed.ViewHelpers

/**
 * Temporary subscription handler for loading older books
 */
internal class LoadOlderBooksHandler(
    private val eventCount: Ref.IntRef,
    private val eoseReceived: CompletableDeferred<Boolean>,
    private val collectedIds: MutableSet<String>,
    private val service: RelayInfoService,
    private val actualSinceTimestamp: Long,
    private val actualUntilTimestamp: Long,
    private val collectedBooks: MutableList<Book>,
    private val newPubkeysForProfiles: MutableSet<String>,
    private val relayUrl: String,
    private val subscriptionId: String
) : SubscriptionHandler {
    override fun onEvent(event: Event, afterEOSE: Boolean) {
        // Counts every event, including other kinds and ones arriving after completion, so the
        // EOSE log compares this total with the in-range count.
        eventCount.element++
        Log.d("RelayInfoService", "📥 loadOlderBooks handler received event #${eventCount.element}: kind=${event.kind}, id=${event.id?.take(8)}, afterEOSE=$afterEOSE")
        if (event.kind == 30040 && !eoseReceived.isCompleted) {
            try {
                // A null id becomes an empty string, so after one such book is collected every
                // other null-id event is treated as a duplicate.
                val eventId = event.id ?: ""

                // Deduplicate by event ID
                if (eventId in collectedIds) {
                    Log.d("RelayInfoService", "📚 Skipping duplicate book ${eventId.take(8)}")
                    return
                }

                val book = service.eventToBook(event) ?: return

                // Verify book is in time range
                if (book.createdAt < actualSinceTimestamp || book.createdAt > actualUntilTimestamp) {
                    Log.d("RelayInfoService", "📚 ⏭️ Skipped book ${eventId.take(8)} outside time range (timestamp=${book.createdAt}, range=$actualSinceTimestamp-$actualUntilTimestamp)")
                    return
                }

                collectedBooks.add(book)
                collectedIds.add(eventId)

                // Queues the author only when no cached profile exists; blank pubkeys are never
                // queued.
                if (book.pubkey.isNotBlank() && service.getFileService()?.getProfile(book.pubkey) == null) {
                    newPubkeysForProfiles.add(book.pubkey)
                }

                // Passes this createdAt to the tracker under kind 30040 for this relay.
                service.timestampTracker.updateOldest(relayUrl, 30040, book.createdAt)
                Log.d("RelayInfoService", "📚 ✅ Collected book '${book.getDisplayTitle()}' in time range (${collectedBooks.size} total, timestamp=${book.createdAt})")
            } catch (e: Exception) {
                // A failure in conversion or tracking skips only this event; the subscription
                // keeps running.
                ViewHelpers.logWarn("Failed to parse older book: ", e.message, "RelayInfoService")
            }
        }
    }

    override fun onEOSE() {
        Log.d("RelayInfoService", "🏁 EOSE received for temporary older books subscription: $subscriptionId (collected ${eventCount.element} events, ${collectedBooks.size} in range)")
        eoseReceived.complete(true)
    }

    override fun onError(error: RelayMessage.Error) {
        ViewHelpers.logWarn("❌ Temporary older books subscription error: ", error.message, "RelayInfoService")
        eoseReceived.complete(false)
    }
}
