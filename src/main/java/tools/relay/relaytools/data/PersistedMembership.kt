/*
 * Serializable group membership record whose defaulted fields may be absent in stored JSON.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class PersistedMembership(
    val state: GroupMembership,
    val updatedAt: Long,
    val lastReadAt: Long = 0L,
    val name: String? = null,
    val roles: List<String> = emptyList()
)
