package tools.relay.relaytools.data

import kotlinx.serialization.Serializable

/**
 * Stored as JSON by RelaySetsManager; the defaults let older or partial entries still decode.
 */
@Serializable
data class RelaySet(
    val dTag: String,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val relays: List<String> = emptyList(),
    val pubkey: String = "",
    val createdAt: Long = 0,
    val eventId: String? = null,
) {
    // Falls back to the d-tag when the title is missing or blank.
    val displayName: String get() = title?.takeIf { it.isNotBlank() } ?: dTag
    /**
     * Counts entries as stored, so duplicate relay strings count twice.
     */
    val relayCount: Int get() = relays.size
}
