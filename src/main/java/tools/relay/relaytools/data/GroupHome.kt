package tools.relay.relaytools.data

/**
 * A group's home relay URL and its optional display name.
 */
data class GroupHome(
    val relayUrl: String,
    val name: String? = null,
)
