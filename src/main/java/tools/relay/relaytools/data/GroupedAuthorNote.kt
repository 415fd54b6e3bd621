package tools.relay.relaytools.data

/**
 * Represents all notes from a single author within a relay cluster
 */
data class GroupedAuthorNote(
    val authorPubkey: String,
    val authorProfile: UserProfile?, // null when no profile is known
    val latestNote: RelayNote, // most recent note by this author
    val notes: List<RelayNote>, // all notes from this author
    val noteCount: Int,
    val oldestNoteTime: Long,
    val newestNoteTime: Long
) {
    /**
     * Get display name for author (prefer profile name over a shortened pubkey)
     */
    fun getAuthorDisplayName(): String {
        // Without a profile, the first 8 characters of the pubkey are shown; a shorter pubkey is
        // shown whole.
        return authorProfile?.displayNameOrName ?: authorPubkey.take(8)
    }
}
