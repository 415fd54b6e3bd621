package tools.relay.relaytools.data

/**
 * Zap request event.
 */
data class ZapRequest(
    val id: String,                    // Event ID
    val pubkey: String,                // Requester's pubkey
    val createdAt: Long,
    val content: String = "",          // Optional message
    val sig: String,                   // Request signature
    val relays: List<String>,          // Relays to send receipt to
    val recipientPubkey: String,       // Who to zap
    val amount: Long? = null,
    val lnurl: String? = null,         // LNURL of recipient
    val eventId: String? = null,       // Event being zapped (if zapping event)
    val eventCoordinate: String? = null, // Addressable coordinate (kind:pubkey:d-tag)
    val eventKind: Int? = null,        // Kind of event being zapped
    val anonTag: String? = null
) {
    /**
     * The companion is empty here and exists so that extension functions can be attached as
     * ZapRequest.foo(...), for example factory or parsing helpers.
     */
    companion object
}
