package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * LNURL-pay response with the callback URL and the payment limits.
 */
@Serializable
data class LnurlPayResponse(
    val callback: String,           // Callback URL to request invoices
    val minSendable: Long,          // Minimum payment amount in millisats
    val maxSendable: Long,          // Maximum payment amount in millisats
    val metadata: String? = null,
    val tag: String? = null,
    val allowsNostr: Boolean? = null,  // Whether zaps are supported
    val nostrPubkey: String? = null,   // Nostr pubkey of the recipient
    val commentAllowed: Int? = null
) {
    /**
     * Convert max sendable from millisats to sats
     */
    val maxSendableSats: Long get() = maxSendable / 1000

    /**
     * Convert min sendable from millisats to sats
     */
    val minSendableSats: Long get() = minSendable / 1000

    /**
     * Check if this LNURL supports Nostr zaps
     */
    val supportsZaps: Boolean get() = allowsNostr == true && !nostrPubkey.isNullOrBlank()
}
