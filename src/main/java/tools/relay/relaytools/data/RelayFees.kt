package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Fee schedule reported by a relay.
 *
 * Lists are null when the relay does not advertise that fee type.
 *
 * @property admission Admission fees.
 * @property subscription Subscription fees.
 * @property publication Publication fees.
 */
@Serializable
data class RelayFees(
    val admission: List<RelayFee>? = null,
    val subscription: List<RelayFee>? = null,
    val publication: List<RelayFee>? = null
)
