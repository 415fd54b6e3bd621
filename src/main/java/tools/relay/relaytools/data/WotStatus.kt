/*
 * Models a serializable status snapshot whose snake_case JSON keys map through SerialName; every
 * field has a default, so missing keys decode as null, false or zero.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WotStatus(
    val observer: String? = null,
    val computed: Boolean = false,
    @SerialName("last_computed_seconds_ago") val lastComputedSecondsAgo: Long? = null,
    val rounds: Int? = null,
    @SerialName("scored_users") val scoredUsers: Long = 0,
    @SerialName("trusted_users") val trustedUsers: Long = 0,
    val cutoff: Double = 0.0,
)
