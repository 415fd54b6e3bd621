/*
 * Holds one note event (author key, content, tags, kind) and derives views of it for thread
 * building, notifications and media display. Reply parents come from "e" tags, minus any event
 * counted as a quote. Quotes come from "q" tags, or from nostr references in the content only when
 * no "q" tag exists. The kind number selects the notification type, the reaction emoji and the
 * referenced event. Every view is recomputed on each access from the immutable fields, so no call
 * order matters.
 */
package tools.relay.relaytools.data

import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NAddress
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote

data class RelayNote(
    val id: String = "",
    val pubkey: String,
    val content: String = "",
    val createdAt: Long = 0,
    val tags: List<List<String>> = emptyList(),
    val authorProfile: UserProfile? = null,
    val imageUrls: List<String> = emptyList(),
    val kind: Int = 1,
    /** In a reconstructed thread, the distance from its root (0 for the root). */
    val orderDepth: Int = 0
) {
    val authorDisplayName: String
        get() = authorProfile?.displayNameOrName ?: pubkey.take(8)

    val authorShort: String
        get() = pubkey.take(8)

    /**
     * Kinds 1, 7 and 9735 map to mention, reaction and zap, and any other kind yields null.
     */
    fun getNotificationType(): NotificationType? = when (kind) {
        1 -> NotificationType.MENTION
        7 -> NotificationType.REACTION
        9735 -> NotificationType.ZAP
        else -> null
    }

    /**
     * Tags e:A, e:B and q:B give [A], so a quoted event is never taken as a reply parent.
     */
    val parentEventIds: List<String>
        get() {
            val quoted = quotedEventIds.toSet()
            return tags
                .filter { it.isNotEmpty() && it[0] == "e" && it.size > 1 }
                .map { it[1] }
                .filter { it !in quoted }
        }

    val quotedEventIds: List<String>
        get() {
            val fromTags = tags
                .filter { it.isNotEmpty() && it[0] == "q" && it.size > 1 }
                .map { it[1] }
                .map { quotedRef ->
                    if (quotedRef.matches(Regex("\\d+:[0-9a-fA-F]{64}:.*"))) {
                        "naddr:" + quotedRef
                    } else {
                        quotedRef
                    }
                }
            // The content is scanned only when no usable "q" tag exists.
            if (fromTags.isNotEmpty()) {
                return fromTags.distinct()
            }

            val fromContent = mutableListOf<String>()
            Regex("(nostr:)?(nevent1[a-z0-9]+|note1[a-z0-9]+|naddr1[a-z0-9]+)").findAll(content).forEach { matchResult ->
                val nip19 = matchResult.value.removePrefix("nostr:")
                // A reference that fails to parse is skipped, and the remaining matches are still
                // collected.
                try {
                    when (val entity = Nip19Parser.uriToRoute(nip19)?.entity) {
                        is NNote -> fromContent.add(entity.hex)
                        is NEvent -> fromContent.add(entity.hex)
                        is NAddress -> fromContent.add("naddr:" + entity.kind + ":" + entity.author + ":" + entity.dTag)
                        else -> Unit
                    }
                } catch (_: Exception) {
                    // Ignore malformed URI blobs in note content.
                }
            }
            return fromContent.distinct()
        }

    val reactionEmoji: String
        get() = if (kind == 7) {
            // Empty or "+" content becomes a heart and "-" a broken heart, while other text is
            // returned trimmed.
            content.trim().ifEmpty { "❤️" }.let { e ->
                when (e) {
                    "+" -> "❤️"
                    "-" -> "💔"
                    else -> e
                }
            }
        } else ""

    val referencedEventId: String?
        get() = if (kind == 7 || kind == 9735) {
            // Only the first "e" tag that has a value is used.
            tags.find { it.size >= 2 && it[0] == "e" }?.get(1)
        } else {
            null
        }

    /**
     * Content over 100 characters becomes 97 characters plus "...", exactly 100 in total.
     */
    fun getShortContent(): String =
        if (content.length > 100) content.take(97) + "..." else content

    val isTopLevelPost: Boolean
        get() {
            val hasETag = tags.any { it.isNotEmpty() && it[0] == "e" && it.size > 1 }
            // The note is top-level only if it has no valued "e" tag and its content neither
            // starts with "nostr:" nor contains a nostr note or nevent reference.
            val hasNostrRef = content.startsWith("nostr:") ||
                content.contains("nostr:note") ||
                content.contains("nostr:nevent")
            return !hasETag && !hasNostrRef
        }

    companion object {
        /**
         * Matches case-insensitively an http(s) URL ending in an image or video extension, with an
         * optional query string.
         */
        private val MEDIA_URL_REGEX = Regex(
            "https?://[^\\s]+\\.(?:jpg|jpeg|png|gif|webp|svg|mp4|webm|mov|avi|mkv|m4v|m3u8)(?:\\?[^\\s]*)?",
            RegexOption.IGNORE_CASE
        )

        /**
         * Matches keep their order of first appearance, and duplicates are dropped.
         */
        fun extractImageUrls(content: String): List<String> {
            return MEDIA_URL_REGEX.findAll(content)
                .map { it.value }
                .distinct()
                .toList()
        }
    }

}
