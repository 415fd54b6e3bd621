package tools.relay.relaytools.data

/**
 * Represents a NIP-51 list (follow list, bookmark list, mute list, etc.)
 */
data class Nip51List(
    val id: String,                              // Event ID
    val pubkey: String,                          // Author pubkey
    val kind: Int,                               // Event kind (3, 10000, 10003, 30000, 30003, etc.)
    val dTag: String? = null,                    // d tag identifier
    val title: String? = null,                   // User-defined title
    val description: String? = null,             // description tag
    val image: String? = null,                   // image tag
    val createdAt: Long,                         // Creation timestamp
    val items: List<Nip51ListItem>,              // List items
    val isPrivate: Boolean = false,              // Has encrypted content
    val content: String = ""                     // Raw content (may be encrypted)
) {
    /**
     * Get display name with fallback based on list type
     */
    fun getDisplayName(): String {
        // A non-null title wins even when blank; otherwise the kind picks the label, and unknown
        // kinds show their number.
        return title ?: when (kind) {
            10000 -> "Mute List"
            10001 -> "Pinned Notes"
            10003 -> "Bookmarks"
            // Sets append their d tag, so kind 30000 with d "friends" gives "Follow Set: friends".
            30000 -> dTag?.let { "Follow Set: $it" } ?: "Follow Set"
            30003 -> dTag?.let { "Bookmark Set: $it" } ?: "Bookmark Set"
            30004 -> dTag?.let { "Curation Set: $it" } ?: "Curation Set"
            3 -> "Follow List"
            else -> "List (Kind $kind)"
        }
    }

    /**
     * Check if a pubkey is in this list
     */
    fun containsPubkey(pubkey: String): Boolean {
        // Only pubkey items can match; other item types never count, and an empty list returns
        // false.
        return items.any { item ->
            when (item) {
                is Nip51ListItem.PubkeyItem -> item.pubkey == pubkey
                else -> false
            }
        }
    }
}
