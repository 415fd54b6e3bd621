package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One entry of a NIP-47 list_transactions result. */
@Serializable
data class NwcTransaction(
    val type: String? = null,
    val invoice: String? = null,
    @SerialName("payment_hash")
    val paymentHash: String? = null,
    val amount: Long? = null,
    @SerialName("created_at")
    val createdAt: Long? = null
)
