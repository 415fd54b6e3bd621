package tools.relay.relaytools.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields are stored as raw strings; any value other than "prevent" or "recipient_gated" counts as
 * honor or open.
 */
@Serializable
data class RelayModeSettings(
    @SerialName("read_privacy")
    val readPrivacy: String = "open",        // "open" | "recipient_gated"
    @SerialName("giftwrap_deletion")
    val giftwrapDeletion: String = "honor",  // "honor" | "prevent"
    @SerialName("giftwrap_kinds")
    val giftwrapKinds: List<Int> = listOf(1059),
) {
    val deletionPrevented: Boolean
        get() = giftwrapDeletion == "prevent"

    val recipientGated: Boolean
        get() = readPrivacy == "recipient_gated"

    // The three named presets; null for the remaining combination
    // (recipient-gated reads together with prevented deletion).
    val presetName: String?
        get() = when {
            // Every combination except recipient-gated plus prevented maps to a preset name.
            !recipientGated && !deletionPrevented -> "open"
            recipientGated && !deletionPrevented -> "nip17"
            !recipientGated && deletionPrevented -> "concord"
            else -> null
        }
}
