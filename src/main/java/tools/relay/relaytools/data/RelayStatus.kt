/*
 * Holds a relay's status as decoded by kotlinx.serialization, nesting relay info, subsystem flags
 * and store statistics.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RelayStatus(
    val relay: RelayStatusInfo,
    @SerialName("uptime_seconds") val uptimeSeconds: Long,
    val subsystems: SubsystemFlags,
    val store: StoreStats,
    val wot: WotStatus? = null,
    val spider: SpiderOverview? = null,
)
