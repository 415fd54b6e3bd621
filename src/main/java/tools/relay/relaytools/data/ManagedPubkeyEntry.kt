/*
 * Pairs a pubkey string with an optional reason, serializable with kotlinx.serialization, where a
 * missing reason decodes as null.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class ManagedPubkeyEntry(
    val pubkey: String,
    val reason: String? = null,
)
