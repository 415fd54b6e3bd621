/*
 * Serializable request pairing a method name string with its NwcParams payload.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class NwcRequest(
    val method: String,
    val params: NwcParams
)
