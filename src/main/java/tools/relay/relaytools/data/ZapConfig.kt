/*
 * Groups one zap's inputs; the event fields are nullable and the amount is kept in sats.
 */
package tools.relay.relaytools.data

/**
 * Configuration for initiating a zap
 */
data class ZapConfig(
    val recipientPubkey: String,
    val amountSats: Long,
    val comment: String,
    val isPrivate: Boolean,
    val eventId: String?,
    val eventKind: Int?,
    val eventCoordinate: String?,
    val relays: List<String>,
    val replyToEventId: String?,
) {
    /**
     * Derived on each read, e.g. 21 sats gives 21000.
     */
    val amountMillisats: Long get() = amountSats * 1000
}
