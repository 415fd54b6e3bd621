package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * A single fee scheme.
 *
 * @property amount Numeric fee amount in the unit given by [unit].
 * @property unit Fee unit identifier.
 * @property period Optional billing period; `null` when not given.
 */
@Serializable
data class RelayFee(
    val amount: Long,
    val unit: String,
    val period: Long? = null
)
