/*
 * Serializable search query, stamped with the current epoch milliseconds by default.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class RecentSearch(
    val query: String,
    val timestamp: Long = System.currentTimeMillis()
)
