/*
 * Turns kind 30040 events into Book entries, but only when they carry a title tag and at least one
 * `a` tag pointing at a content-leaf kind. Events failing that check still advance the relay
 * timestamp but are neither stored nor counted as unread. Authors without a cached profile are
 * queued for fetching first. Stored books are keyed by event id, and any exception comes back as
 * an Error result.
 */
package tools.relay.relaytools.service

import android.util.Log
import com.bririria.quartz.nip01Core.core.Event
import tools.relay.relaytools.data.Book

class BooksEventProcessor : EventProcessor {
    override val kind = 30040

    override suspend fun process(
        event: Event,
        relayUrl: String,
        afterEOSE: Boolean,
        context: ProcessingContext
    ): ProcessingResult {
        Log.d("BooksEventProcessor", "📚 Processing Kind 30040 event: ${event.id?.take(8)}")

        try {
            // Ensure author profile is available or queued for fetch
            val pubkey = event.pubKey
            val profileReady = context.profileService?.getProfile(pubkey) != null
            if (pubkey.isNotBlank() && !profileReady) {
                // add returns true only for a pubkey not yet queued, so each author is logged
                // once; the size is shown against profileBatchSize.
                if (context.pendingProfilePubkeys.add(pubkey)) {
                    Log.v("BooksEventProcessor", "👤 Added ${pubkey.take(8)} to profile queue (${context.pendingProfilePubkeys.size}/${context.profileBatchSize})")
                }
            }

            // Converted once and shared by every extractor below.
            val tagsList = event.tags?.map { it.toList() } ?: emptyList()

            // A publication must carry a `title` tag plus at least one content-leaf `a`
            // reference; anything else is skipped.
            val title = Book.extractTitle(tagsList)
            // The colon after the kind keeps prefixes exact: for a leaf kind K, ["a",
            // "K:pubkey:d"] matches, while a single-element ["a"] tag, or an `a` tag whose kind
            // merely starts with K's digits, does not.
            val contentRefs = tagsList.filter { tag ->
                tag.size >= 2 && tag[0] == "a" &&
                    Book.CONTENT_LEAF_KINDS.any { kind -> tag[1].startsWith("$kind:") }
            }
            // A skipped event still returns Success, so the caller treats it as handled rather
            // than failed.
            if (title.isNullOrBlank() || contentRefs.isEmpty()) {
                Log.v("BooksEventProcessor", "📚 Skipping malformed 30040 ${event.id?.take(8)} (hasTitle=${!title.isNullOrBlank()}, refs=${contentRefs.size})")
                // Still advance the relay timestamp.
                context.timestampTracker.updateLatest(relayUrl, 30040, event.createdAt)
                return ProcessingResult.Success()
            }

            // chapterCount counts matching `a` tags, so duplicate references are counted twice.
            val book = Book(
                id = event.id ?: "",
                pubkey = event.pubKey,
                content = event.content ?: "",
                createdAt = event.createdAt,
                title = title,
                summary = Book.extractSummary(tagsList),
                imageUrl = Book.extractImageUrl(tagsList),
                author = Book.extractAuthor(tagsList),
                version = Book.extractVersion(tagsList),
                type = Book.extractType(tagsList),
                source = Book.extractSource(tagsList),
                publishedOn = Book.extractPublishedOn(tagsList),
                publishedBy = Book.extractPublishedBy(tagsList),
                tags = tagsList,
                authorProfile = context.profileService?.getProfile(pubkey),
                chapterCount = contentRefs.size
            )

            // Books are keyed by their event id
            context.booksCollection.addToBackground(book) { it.id }

            // Update timestamp and unread counters similar to other processors
            context.timestampTracker.updateLatest(relayUrl, 30040, book.createdAt)
            context.unreadCounter.incrementIfNewer(relayUrl, 30040, book.createdAt)
            Log.v("BooksEventProcessor", "📚 Collected book: ${book.getDisplayTitle()} (${book.chapterCount} chapters)")

            return ProcessingResult.Success()
        } catch (e: Exception) {
            // On any exception the book is not stored and neither timestamp nor unread counter is
            // touched.
            Log.w("BooksEventProcessor", "Failed to parse book: ${e.message}")
            return ProcessingResult.Error("Failed to parse book: ${e.message}")
        }
    }

    companion object
}
