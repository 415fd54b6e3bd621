package tools.relay.relaytools.data

/**
 * Kind 7 events are reactions (like, dislike, emoji reactions)
 * Content counted as upvote: up arrow, "+", thumbs up or heart
 * Content counted as downvote: down arrow, "-" or thumbs down
 * Tags include "p" (pubkey of target), "e" (event being reacted to), "k" (kind of target event)
 */
data class Kind7Reaction(
    val id: String,
    val pubkey: String,
    val createdAt: Long,
    val content: String,
    val tags: List<List<String>>,
    val targetEventId: String?,      // From "e" tag
    val targetAuthorPubkey: String?, // From "p" tag
    val targetEventKind: Int?,       // From "k" tag
    val authorProfile: UserProfile?
) {
    /**
     * Falls back to the 8-character pubkey prefix when no profile name is known.
     */
    val authorShort: String
        get() = authorProfile?.displayNameOrName ?: pubkey.take(8)

    /**
     * Exact match only: a reaction with extra text or another emoji counts as neither vote.
     */
    val isDownvote: Boolean
        get() = content in listOf("\u2b07\ufe0f", "-", "\ud83d\udc4e")

    /**
     * The heart counts as an upvote, so likes and upvotes are not told apart.
     */
    val isUpvote: Boolean
        get() = content in listOf("\u2b06\ufe0f", "+", "\ud83d\udc4d", "\u2764\ufe0f")

    companion object {
        /**
         * Extract the first "p" tag value (target author pubkey)
         */
        fun extractTargetAuthorPubkey(tags: List<List<String>>): String? {
            // Only the first "p" tag is used; tags with no value are skipped.
            return tags.find { tag -> tag.size >= 2 && tag[0] == "p" }?.get(1)
        }

        fun extractTargetEventId(tags: List<List<String>>): String? {
            return tags.find { tag -> tag.size >= 2 && tag[0] == "e" }?.get(1)
        }

        /**
         * Extract the kind of the target event from "k" tag
         */
        fun extractTargetEventKind(tags: List<List<String>>): Int? {
            // A "k" value that is not a number gives null, not an error.
            return tags.find { tag -> tag.size >= 2 && tag[0] == "k" }?.get(1)?.toIntOrNull()
        }
    }
}
