/*
 * Serializable settings for one owner keyed by pubkey; any absent field takes its default, such as
 * two replicas.
 */
package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * followSetDtags is read and written under the follow_set_dtags key.
 */
@Serializable
data class SpiderOwner(
    val pubkey: String,
    val replicas: Int = 2,
    val kinds: List<Int>? = null,
    val notifications: Boolean = true,
    val excludes: List<String> = listOf(),
    @SerialName("follow_set_dtags")
    val followSetDtags: List<String>? = null,
)
