/*
 * Serializable record of one saved relay: its URL, an optional name, millisecond timestamps and a
 * use count.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Represents a favorite relay with metadata
 */
@Serializable
data class RelayFavorite(
    val url: String,
    val name: String? = null,
    val addedAt: Long = System.currentTimeMillis(),
    val lastUsed: Long = System.currentTimeMillis(),
    val useCount: Int = 0
) {
    val displayName: String
        get() = name ?: url.removePrefix("wss://").removePrefix("ws://")
}
