/*
 * Names the relay's software and version; self decodes to null when missing.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class RelayStatusInfo(
    val software: String,
    val version: String,
    val self: String? = null,
)
