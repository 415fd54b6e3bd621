/*
 * Holds per-IP caps on connections, connect attempts and event rates, serialized by
 * kotlinx.serialization under snake_case names.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any of the three keys is missing.
 */
@Serializable
data class IpCaps(
    @SerialName("max_connections_per_ip")
    val maxConnectionsPerIp: Int,
    @SerialName("connect_attempts_per_min")
    val connectAttemptsPerMin: Int,
    @SerialName("events_per_min_per_ip")
    val eventsPerMinPerIp: Int
)
