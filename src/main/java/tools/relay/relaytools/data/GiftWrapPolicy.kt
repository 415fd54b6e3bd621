package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/** Privacy guarantees a relay advertises for its NIP-17 inbox. */
@Serializable
data class GiftWrapPolicy(
    val read_privacy: String? = null,
    val deletion: String? = null,
) {
    /** Human-readable label for the policy mode. */
    val modeLabel: String
        get() = when {
            // Must come first, or the single-condition branches below would return a partial
            // label.
            read_privacy == "recipient_gated" && deletion == "prevent" -> "NIP-17 + Concord"
            read_privacy == "recipient_gated" -> "NIP-17 inbox"
            deletion == "prevent" -> "Concord"
            else -> "Open"
        }
}
