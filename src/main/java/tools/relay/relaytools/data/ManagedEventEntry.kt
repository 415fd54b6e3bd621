package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * An event id listed by the relay's NIP-86 moderation methods; reason defaults to null, so it may be
 * omitted when decoding.
 */
@Serializable
data class ManagedEventEntry(
    val id: String,
    val reason: String? = null,
)
