package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Owner's spider overview.
 */
@Serializable
data class SpiderOwnerOverview(
    val owner: String,
    @kotlinx.serialization.SerialName("relays_connected") val relaysConnected: Int = 0,
    val relays: List<String> = emptyList(),
    @kotlinx.serialization.SerialName("follows_total") val followsTotal: Int = 0,
    @kotlinx.serialization.SerialName("follows_covered") val followsCovered: Int = 0,
    @kotlinx.serialization.SerialName("follows_uncovered") val followsUncovered: Int = 0,
    @kotlinx.serialization.SerialName("events_ingested") val eventsIngested: Long = 0,
    val streams: Int = 0,
    @kotlinx.serialization.SerialName("notification_streams") val notificationStreams: Int = 0,
    @kotlinx.serialization.SerialName("last_replan_seconds_ago") val lastReplanSecondsAgo: Long? = null,
)
