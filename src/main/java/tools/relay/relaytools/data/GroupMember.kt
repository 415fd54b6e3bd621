package tools.relay.relaytools.data

/** A member of a group together with the roles assigned to them. */
data class GroupMember(
    val pubkey: String,
    val roles: List<String>,
)
