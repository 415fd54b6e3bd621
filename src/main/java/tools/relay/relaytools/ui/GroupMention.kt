package tools.relay.relaytools.ui

/** A user mentioned in a group chat message, tagged with `p`. */
data class GroupMention(val pubkey: String)
