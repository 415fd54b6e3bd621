package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * A favorited conversation, identified by relay + group id.
 *
 * [name] and [picture] are optional display data stored alongside the entry.
 */
@Serializable
data class FavoriteChat(
    val relayUrl: String,
    val groupId: String,
    val name: String? = null,
    val picture: String? = null,
    val favoritedAt: Long = 0L,
)
