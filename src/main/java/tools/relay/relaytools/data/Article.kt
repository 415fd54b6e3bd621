/*
 * Holds one long-form article and derives display values from its fields and tags. The companion
 * extractors each return the second element of the first tag whose key matches. Callers can use
 * them to fill title, summary, image, published time and d-tag before constructing the data class.
 */
package tools.relay.relaytools.data

/**
 * Represents a long-form content article (kind 30023).
 */
data class Article(
    val id: String,
    val pubkey: String,
    val content: String,
    val createdAt: Long,
    val title: String?,
    val summary: String?,
    val imageUrl: String?,
    val publishedAt: Long?,
    val dTag: String?, // d-tag for addressable events
    val tags: List<List<String>>,
    val authorProfile: UserProfile?
) {
    /**
     * Returns the addressable identifier for this article (e.g., "30023:pubkey:d-tag")
     */
    val addressableId: String? get() {
        // Null whenever dTag is null; for pubkey "abc" and dTag "post-1" this yields
        // "30023:abc:post-1".
        return dTag?.let { "30023:$pubkey:$it" }
    }

    fun getDisplayAuthor(): String {
        // Falls back to the first eight characters of the pubkey when there is no profile or its
        // name is null.
        return authorProfile?.displayNameOrName ?: pubkey.take(8)
    }

    fun getDisplayTitle(): String {
        return title ?: "Untitled Article"
    }

    fun getHashtags(): List<String> {
        // Keeps every "t" tag with at least two elements, in tag order, duplicates included.
        return tags.filter { it.size >= 2 && it[0] == "t" }.map { it[1] }
    }

    companion object {
        fun extractTitle(tags: List<List<String>>): String? {
            return tags.firstOrNull { it.size >= 2 && it[0] == "title" }?.getOrNull(1)
        }

        fun extractSummary(tags: List<List<String>>): String? {
            return tags.firstOrNull { it.size >= 2 && it[0] == "summary" }?.getOrNull(1)
        }

        fun extractImageUrl(tags: List<List<String>>): String? {
            return tags.firstOrNull { it.size >= 2 && it[0] == "image" }?.getOrNull(1)
        }

        fun extractPublishedAt(tags: List<List<String>>): Long? {
            // Also yields null when the value does not parse as a Long.
            return tags.firstOrNull { it.size >= 2 && it[0] == "published_at" }?.getOrNull(1)?.toLongOrNull()
        }

        fun extractDTag(tags: List<List<String>>): String? {
            return tags.firstOrNull { it.size >= 2 && it[0] == "d" }?.getOrNull(1)
        }
    }
}
