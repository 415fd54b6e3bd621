package tools.relay.relaytools.data

import com.bririria.quartz.nip01Core.core.Event

/**
 * A single message in a group conversation, built from a nostr event carrying an 'h' group tag.
 * Kinds 9000 and 9001 are treated as system events acting on a member.
 */
data class GroupChatMessage(
    val id: String,
    // The group id, taken from the event's 'h' tag.
    val groupId: String,
    val pubkey: String,
    val createdAt: Long,
    val content: String,
    val kind: Int = 9,
    val tags: List<List<String>> = emptyList(),
    val authorProfile: UserProfile? = null,
    val isMine: Boolean = false,
    val isPending: Boolean = false,
) {
    /** The event id this message quotes, from the first 'q' tag. Null when there is none. */
    val quotedEventId: String? get() = tags.firstOrNull { it.size >= 2 && it[0] == "q" }?.get(1)

    /** The pubkey this system event acts on (kinds 9000/9001), from the first 'p' tag. */
    val subjectPubkey: String? get() = tags.firstOrNull { it.size >= 2 && it[0] == "p" }?.get(1)

    /** Non-blank role names following the pubkey in the first 'p' tag ("p", pubkey, role...). */
    val subjectRoles: List<String> get() = tags.firstOrNull { it.size >= 2 && it[0] == "p" }
        ?.drop(2)?.filter { it.isNotBlank() }
        ?: emptyList()

    /**
     * Only these two kinds count as system events; every other kind, including the default 9, is
     * an ordinary message.
     */
    fun isSystem(): Boolean = kind == 9000 || kind == 9001

    companion object {
        /**
         * Build a chat message from a quartz Event. Returns null when the event has no
         * 'h' group tag or no id.
         */
        fun fromEvent(
            event: Event,
            authorProfile: UserProfile?,
            ownPubkey: String?,
        ): GroupChatMessage? {
            // Each tag is copied to a plain list so it can be stored in the message and matched by
            // index below; a null tag array gives an empty list.
            val tags = event.tags?.map { it.toList() } ?: emptyList()
            // The 'h' tag is checked first, so an event with no group tag is dropped even when it
            // has an id. Only the first 'h' tag with a value counts.
            val groupId = tags.firstOrNull { it.size >= 2 && it[0] == "h" }?.get(1) ?: return null
            // An event without an id cannot be stored, so null is returned rather than an empty
            // id.
            val id = event.id ?: return null
            val pubkey = event.pubKey
            return GroupChatMessage(
                id = id,
                groupId = groupId,
                pubkey = pubkey,
                createdAt = event.createdAt,
                content = event.content ?: "",
                kind = event.kind,
                tags = tags,
                authorProfile = authorProfile,
                isMine = ownPubkey != null && pubkey == ownPubkey,
            )
        }
    }
}
