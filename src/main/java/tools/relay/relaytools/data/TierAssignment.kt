/*
 * Links a pubkey to a tier, noting its source and an optional reason.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class TierAssignment(
    val pubkey: String,
    val tier: String,
    val source: String,
    val reason: String? = null,
)
