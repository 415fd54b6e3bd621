/*
 * Decodes one owner's spider status from JSON through kotlinx.serialization, mapping snake_case
 * keys onto camelCase properties. Every field but owner has a default, so missing keys decode to
 * zero, empty or null; most counters are private, leaving owner, streams and demoted readable
 * outside.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * lastReplanSecondsAgo defaults to null rather than zero, so an absent key stays distinct from a
 * replan zero seconds ago.
 */
@Serializable
data class SpiderOwnerStatus(
    val owner: String,
    @SerialName("relays_connected") private val relaysConnected: Int = 0,
    private val relays: List<String> = emptyList(),
    @SerialName("follows_total") private val followsTotal: Int = 0,
    @SerialName("follows_covered") private val followsCovered: Int = 0,
    @SerialName("follows_uncovered") private val followsUncovered: Int = 0,
    @SerialName("events_ingested") private val eventsIngested: Long = 0L,
    @SerialName("notification_streams") private val notificationStreams: Int = 0,
    @SerialName("last_replan_seconds_ago") private val lastReplanSecondsAgo: Long? = null,
    val streams: List<SpiderStream> = emptyList(),
    val demoted: List<DemotedRelay> = emptyList(),
)
