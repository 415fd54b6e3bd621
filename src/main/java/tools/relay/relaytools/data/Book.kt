package tools.relay.relaytools.data

/**
 * Normalized book.
 * - chapterReferences: extracted `a` tag values
 */
data class Book(
    val id: String,
    val pubkey: String,
    val content: String,
    val createdAt: Long,
    val title: String?,
    val summary: String?,
    val imageUrl: String?,
    val author: String?,
    val version: String?,
    val type: String?,
    val source: String?,
    val publishedOn: String?,
    val publishedBy: String?,
    val tags: List<List<String>>,
    val authorProfile: UserProfile?,
    val chapterCount: Int
) {
    /**
     * Extract only "content chapter leaf" references from the book's a tags.
     * We accept references whose value starts with one of the kinds 30041, 30023 or 30040.
     */
    fun getChapterReferences(): List<String> {
        // The ":" after the kind makes this an exact kind match, so a value such as "300410:..."
        // is rejected. Duplicate references are kept in tag order.
        return tags
            .filter { tag ->
                tag.size >= 2 && tag[0] == "a" &&
                        CONTENT_LEAF_KINDS.any { k -> tag[1].startsWith("$k:") }
            }
            .map { it[1] }
    }

    /**
     * Extract relay hints from `a` tag references.
     * The 3rd element in an `a` tag can be a relay URL.
     * Example: ["a", "30041:pubkey:dtag", "wss://relay.example.com", "Chapter Title"]
     *
     * @return List of unique relay URLs found in a-tag references
     */
    fun getChapterRelayHints(): List<String> {
        return tags
            .filter { tag ->
                tag.size >= 3 && tag[0] == "a" && tag[2].startsWith("wss://")
            }
            .map { it[2] }
            .distinct()
    }

    /**
     * Extract hashtag/topic values from t tags.
     */
    fun getHashtags(): List<String> {
        return tags.filter { it.size >= 2 && it[0] == "t" }.map { it[1] }
    }

    /**
     * Get display author name with fallback.
     */
    fun getDisplayAuthor(): String {
        // The author tag takes priority over the profile name. With neither, the first 8
        // characters of the pubkey are shown.
        return author
            ?: authorProfile?.displayNameOrName
            ?: pubkey.take(8)
    }

    /**
     * Get display title with fallback.
     */
    fun getDisplayTitle(): String {
        return title ?: "Untitled Book"
    }

    /**
     * Get a truncated summary for display.
     */
    fun getShortSummary(): String {
        // 147 characters plus "..." caps the result at 150, and a summary of exactly 150 is
        // returned unchanged. A null summary gives an empty string.
        return summary?.let { if (it.length > 150) "${it.take(147)}..." else it } ?: ""
    }

    companion object {
        val CONTENT_LEAF_KINDS: List<Int> = listOf(30041, 30023, 30040)

        /**
         * Each extractor returns the first matching tag's value, ignoring later duplicates, or
         * null if none matches.
         */
        fun extractTitle(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "title" }?.get(1)

        fun extractSummary(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "summary" }?.get(1)

        fun extractImageUrl(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "image" }?.get(1)

        fun extractAuthor(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "author" }?.get(1)

        fun extractVersion(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "version" }?.get(1)

        fun extractType(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "type" }?.get(1)

        fun extractSource(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "source" }?.get(1)

        fun extractPublishedOn(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "published_on" }?.get(1)

        fun extractPublishedBy(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "published_by" }?.get(1)
    }
}
