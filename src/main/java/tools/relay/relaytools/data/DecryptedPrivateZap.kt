package tools.relay.relaytools.data

/**
 * Represents a decrypted private zap that was received.
 */
data class DecryptedPrivateZap(
    val senderPubkey: String,       // The sender's pubkey
    val message: String,            // Decrypted zap message
    val createdAt: Long,            // Unix timestamp
    val eventId: String?,           // The receipt event ID
    val amountSats: Long?           // Amount in sats, if present
)
