package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/** The params object of a NIP-47 request: empty for get_info and get_balance, the invoice for pay_invoice. */
@Serializable
data class NwcParams(
    val invoice: String? = null,
    val amount: Long? = null
)
