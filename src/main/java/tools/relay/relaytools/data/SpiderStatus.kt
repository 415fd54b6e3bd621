/*
 * Serializable spider state: the enabled flag plus per-owner statuses, empty when omitted.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

@Serializable
data class SpiderStatus(
    val enabled: Boolean,
    val owners: List<SpiderOwnerStatus> = emptyList()
)
