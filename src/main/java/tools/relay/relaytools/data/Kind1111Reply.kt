package tools.relay.relaytools.data

import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NAddress
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote

data class Kind1111Reply(
    val id: String,
    val pubkey: String,
    val content: String,
    val createdAt: Long,
    val tags: List<List<String>> = emptyList(),
    val authorProfile: UserProfile? = null,
    val imageUrls: List<String> = emptyList(),
    val rootThreadId: String? = null, // The root thread this reply belongs to
    val replyToId: String? = null, // Id of the event this reply answers directly
    val threadLevel: Int = 0 // Nesting depth of the reply
) {
    /**
     * Falls back to the first eight pubkey characters when the profile or its name is null.
     */
    val authorDisplayName: String
        get() = authorProfile?.displayNameOrName ?: pubkey.take(8)

    val authorShort: String
        get() = pubkey.take(8)

    /**
     * Extract quoted event IDs from q tags (for replies that quote other posts)
     */
    fun getQuotedEventIds(): List<String> {
        // First check q tags
        val qTaggedIds = tags.filter { it.size > 1 && it[0] == "q" }
            .map { it[1] }
            .map { item ->
                // Check if it's naddr format (kind:pubkey:d)
                if (item.matches(Regex("\\d+:[0-9a-fA-F]{64}:.*"))) {
                    "naddr:$item"  // Mark as addressable
                } else {
                    // A q value shaped like kind:64-hex-pubkey:dTag gets an naddr: prefix,
                    // matching the content-derived form below.
                    item
                }
            }
        
        // Q tags take precedence; content references are scanned only when no q tag exists.
        if (qTaggedIds.isNotEmpty()) {
            return qTaggedIds.distinct()
        }
        
        // Fallback: Extract nostr: references from content
        val nostrRefs = mutableListOf<String>()
        // Match note1..., nevent1... and naddr1..., each with an optional nostr: prefix
        val nostrPattern = Regex("(nostr:)?(nevent1[a-z0-9]+|note1[a-z0-9]+|naddr1[a-z0-9]+)")
        nostrPattern.findAll(content).forEach { match ->
            val uri = match.value.removePrefix("nostr:")
            // Unparseable or unsupported references are skipped, so the result may be empty.
            try {
                val parsed = Nip19Parser.uriToRoute(uri)
                when (val entity = parsed?.entity) {
                    is NNote -> {
                        nostrRefs.add(entity.hex)
                    }
                    is NEvent -> {
                        nostrRefs.add(entity.hex)
                    }
                    is NAddress -> {
                        // Same naddr:kind:pubkey:dTag shape as addressable q tag values above.
                        nostrRefs.add("naddr:${entity.kind}:${entity.author}:${entity.dTag}")
                    }
                    else -> {
                        // Other entity types, ignore
                    }
                }
            } catch (e: Exception) {
                // Invalid format, ignore
            }
        }

        // Duplicates are dropped, keeping first-occurrence order.
        return nostrRefs.distinct()
    }

    companion object {
        /** A NIP-22 comment: its root from the `E` or `A` tag, its parent from `e` or `a`. */
        fun fromEvent(event: com.bririria.quartz.nip01Core.core.Event): Kind1111Reply {
            val tags = event.tags.map { it.toList() }
            fun tagValue(name: String) = tags.firstOrNull { it.size >= 2 && it[0] == name }?.get(1)
            return Kind1111Reply(
                id = event.id,
                pubkey = event.pubKey,
                content = event.content,
                createdAt = event.createdAt,
                tags = tags,
                imageUrls = extractImageUrls(event.content),
                rootThreadId = tagValue("E") ?: tagValue("A"),
                replyToId = tagValue("e") ?: tagValue("a")
            )
        }

        /**
         * Extract image URLs from content
         */
        fun extractImageUrls(content: String): List<String> {
            // Regex to match an entire URL containing an image/video filename without spaces
            return Regex("https?://[^\\s]+\\.(?:jpg|jpeg|png|gif|webp|bmp|mp4|webm|mov|avi|mkv|m4v|m3u8)(?:\\?[^\\s]*)?", RegexOption.IGNORE_CASE)
                .findAll(content)
                .map { it.value }
                .distinct()
                .toList()
        }
    }
}
