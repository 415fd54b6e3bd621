/*
 * Holds one chapter's fields and gives display text with fallbacks, while companion helpers read
 * title and d values out of raw tag lists.
 */
package tools.relay.relaytools.data

/**
 * Normalized chapter.
 */
data class Chapter(
    val id: String,
    val pubkey: String,
    val content: String,
    val createdAt: Long,
    val title: String?,
    val dTag: String?,
    val tags: List<List<String>>,
    val authorProfile: UserProfile?
) {
    /**
     * Get display title with fallback.
     */
    fun getDisplayTitle(): String {
        return title ?: "Untitled Chapter"
    }

    /**
     * Get a truncated content preview for display.
     */
    fun getShortContent(): String {
        // Caps the preview at 200 characters: a 250-character content becomes its first 197 plus
        // "...", while exactly 200 stays whole.
        return if (content.length > 200) "${content.take(197)}..." else content
    }

    companion object {
        /**
         * Only the first tag with at least two entries counts; returns null if none match.
         */
        fun extractTitle(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "title" }?.get(1)

        fun extractDTag(tags: List<List<String>>): String? =
            tags.find { it.size >= 2 && it[0] == "d" }?.get(1)
    }
}
