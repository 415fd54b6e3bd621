/*
 * Pairs a sender key and message; event id and sats amount may be null.
 */
package tools.relay.relaytools.data

data class RevealedPrivateZap(
    val senderPubkey: String,
    val message: String,
    val eventId: String?,
    val amountSats: Long?,
)
