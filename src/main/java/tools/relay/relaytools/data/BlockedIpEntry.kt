/*
 * Serializable blocked IP record whose reason is optional and defaults to null.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class BlockedIpEntry(val ip: String, val reason: String? = null)
