package tools.relay.relaytools.service

import android.util.Log
import kotlinx.coroutines.withTimeoutOrNull
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.Chapter

/**
 * Fetch all chapters referenced by a book.
 *
 * Chapters are resolved from the book's own `a` tag references, in order.
 *
 * @param book The parsed Book object with chapterReferences from `a` tags
 * @param relayUrl Relay to query for chapters
 * @param timeoutMs Timeout for each relay query
 * @return List of chapters, ordered by book's `a` tag ordering
 */
internal suspend fun RelayInfoService.fetchBookChapters(
    book: Book,
    relayUrl: String,
    timeoutMs: Long
): List<Chapter> {
    Log.d("RelayInfoService", "📚 Fetching ${book.chapterCount} chapters for book '${book.getDisplayTitle()}' from $relayUrl")

    // Extract pubkey:dTag pairs from chapter references (kind:pubkey:dTag format, any author)
    val refPairs = book.getChapterReferences().mapNotNull { ref ->
        val parts = ref.split(":", limit = 3)
        // References whose kind is not a content leaf kind, or with fewer than three
        // colon-separated parts, are dropped; limit 3 keeps any colons inside the d-tag.
        if (parts.size >= 3 && Book.CONTENT_LEAF_KINDS.contains(parts[0].toIntOrNull())) {
            parts[1] to parts[2]
        } else null
    }
    val dTags = refPairs.map { it.second }.distinct()
    // Collect all unique authors: chapter authors + book author
    val chapterAuthors = (refPairs.map { it.first } + book.pubkey).distinct()

    if (dTags.isEmpty()) {
        Log.d("RelayInfoService", "📚 No chapter references found in book")
        return emptyList()
    }

    Log.d("RelayInfoService", "📚 Looking for ${dTags.size} chapters with d-tags: ${dTags.take(3)}...")

    // Fetch all chapters from relay by their d-tags
    val fetchedChapters = mutableMapOf<String, Chapter>()
    // putIfAbsent keeps the first chapter returned for each d-tag, so relay order decides which
    // copy wins when one is duplicated.
    val mainClient = connectionManager.getOrCreateClient(relayUrl, serviceScope, authService?.authManager)
    val chaptersFromRelay = withTimeoutOrNull(timeoutMs) { fetchChaptersFromRelay(dTags, chapterAuthors, relayUrl, mainClient) } ?: emptyList()
    chaptersFromRelay.forEach { chapter ->
        chapter.dTag?.let { dTag -> fetchedChapters.putIfAbsent(dTag, chapter) }
    }

    // For any chapters not found, try relay hints from the book's a tags (if enabled)
    if (fetchedChapters.size < dTags.size && settingsService.getAutoLoadFromRelayHints()) {
        val normalizedQueryRelay = relayUrl.trimEnd('/').lowercase()
        val relayHints = book.getChapterRelayHints()
            .filter { it.trimEnd('/').lowercase() != normalizedQueryRelay }
            .take(3)  // At most 3 hint relays

        for (hintRelay in relayHints) {
            val missingDTags = dTags.filter { !fetchedChapters.containsKey(it) }
            if (missingDTags.isEmpty()) break

            Log.d("RelayInfoService", "📚 ${missingDTags.size} chapters missing, trying hint relay $hintRelay")
            // Hint relays use a fixed 8-second timeout rather than timeoutMs, and each is asked
            // only for d-tags still missing.
            val hintClient = QuartzRelayClient(serviceScope).also { it.connect(hintRelay) }
            val hintChapters = withTimeoutOrNull(8000) { fetchChaptersFromRelay(missingDTags, chapterAuthors, hintRelay, hintClient) } ?: emptyList()
            hintClient.disconnect()
            hintChapters.forEach { chapter ->
                chapter.dTag?.let { dTag -> fetchedChapters.putIfAbsent(dTag, chapter) }
            }
        }
    }

    // Order chapters by book's a tag ordering
    val orderedChapters = book.getChapterReferences().mapNotNull { ref ->
        val dTag = ref.split(":", limit = 3).getOrNull(2)
        // The lookup is by d-tag alone, so two references sharing a d-tag under different authors
        // yield the same chapter twice; missing chapters are skipped.
        dTag?.let { fetchedChapters[it] }
    }

    Log.d("RelayInfoService", "📚 Final chapter count: ${orderedChapters.size} (ordered by book's 'a' tags)")
    return orderedChapters
}
