package tools.relay.relaytools.data

/** A NIP-29 join request (kind 9021) that a group admin has not answered yet. */
data class PendingJoinRequest(
    val id: String,
    val pubkey: String,
    val createdAt: Long,
    /** The request's content: the reason the user gave, blank when none. */
    val reason: String,
    val profile: UserProfile?
)
