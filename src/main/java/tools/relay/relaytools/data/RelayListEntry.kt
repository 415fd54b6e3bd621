/*
 * One relay URL with read and write flags, each defaulting to true.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode and decode entries; missing flags decode as true.
 */
@Serializable
data class RelayListEntry(
    val url: String,
    val read: Boolean = true,
    val write: Boolean = true,
)
