/*
 * Models a discussion-thread note and derives display values from its raw tags and content.
 * Companion helpers pull media links and a title out of raw data. Computed properties supply
 * fallback author and title text, hashtags from "t" tags, and quoted references taken from q tags
 * or, failing those, from nostr references in the content.
 */
package tools.relay.relaytools.data

data class Kind11Note(
    val id: String,
    val pubkey: String,
    val content: String,
    val createdAt: Long,
    val title: String? = null,
    val tags: List<List<String>> = emptyList(),
    val authorProfile: UserProfile? = null,
    val imageUrls: List<String> = emptyList(),
    val replyCount: Int = 0,
    val reactionCount: Int = 0,
    val upvoteCount: Int = 0,
    val downvoteCount: Int = 0
) {
    companion object {
        private val MEDIA_URL_REGEX = Regex(
            """https?://[^\s]+\.(?:jpg|jpeg|png|gif|webp|svg|mp4|webm|mov|avi|mkv|m4v|m3u8)(?:\?[^\s]*)?""",
            RegexOption.IGNORE_CASE
        )

        /**
         * Results keep the order of first appearance, with repeated links removed.
         */
        fun extractImageUrls(content: String): List<String> {
            return MEDIA_URL_REGEX.findAll(content)
                .map { it.value }
                .distinct()
                .toList()
        }

        /**
         * The first "title" tag that has a value wins, and null is returned if there is none.
         */
        fun extractTitle(tags: List<List<String>>): String? {
            return tags.find { it.isNotEmpty() && it[0] == "title" && it.size > 1 }?.get(1)
        }
    }
    /**
     * When there is no profile, or it gives null, this falls back to the first eight characters of
     * the pubkey.
     */
    val authorDisplayName: String
        get() = authorProfile?.displayNameOrName ?: authorShort

    val authorShort: String
        get() = pubkey.take(8)

    val displayTitle: String
        get() = title ?: "Untitled Thread"

    val hashtags: List<String>
        get() = tags.filter { it.size >= 2 && it[0] == "t" }.map { it[1] }

    /**
     * Extract quoted event IDs from q tags or from nostr: references in content
     */
    val quotedEventIds: List<String>
        get() {
            // First check q tags
            val qTagIds = tags.filter { it.isNotEmpty() && it[0] == "q" && it.size > 1 }
                .mapNotNull { tag -> tag.getOrNull(1) }
                .map { eventId ->
                    // For address values (kind:pubkey:d-tag), prepend the naddr: prefix
                    if (eventId.matches(Regex("""\d+:[0-9a-fA-F]{64}:.*"""))) {
                        "naddr:$eventId"
                    } else {
                        eventId
                    }
                }
            // When any q tags exist, the content is not scanned at all.
            if (qTagIds.isNotEmpty()) return qTagIds.distinct()

            // If no q tags, extract from nostr: references in content
            val nostrRefs = mutableListOf<String>()
            // Because the prefix is optional, bare bech32 identifiers are matched too.
            val nostrPattern = Regex("""(nostr:)?(nevent1[a-z0-9]+|note1[a-z0-9]+|naddr1[a-z0-9]+)""")

            nostrPattern.findAll(content).forEach { match ->
                val cleanMatch = match.value.removePrefix("nostr:")
                try {
                    // Decoding errors are swallowed so one malformed reference does not drop the
                    // others, and other entity types are skipped.
                    val parsed = com.bririria.quartz.nip19Bech32.Nip19Parser.uriToRoute(cleanMatch)
                    when (val entity = parsed?.entity) {
                        is com.bririria.quartz.nip19Bech32.entities.NEvent -> nostrRefs.add(entity.hex)
                        is com.bririria.quartz.nip19Bech32.entities.NNote -> nostrRefs.add(entity.hex)
                        is com.bririria.quartz.nip19Bech32.entities.NAddress ->
                            nostrRefs.add("naddr:${entity.kind}:${entity.author}:${entity.dTag}")
                        else -> {}
                    }
                } catch (e: Exception) {
                    // Ignore parsing errors for malformed references
                }
            }

            return nostrRefs.distinct()
        }
}
