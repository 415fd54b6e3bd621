package tools.relay.relaytools.data

/**
 * Media-loading settings for a relay.
 */
data class RelayImageSettings(
    val relayUrl: String,
    val showImages: Boolean,
    val userShowImages: Boolean,
    val wifiOnly: Boolean,
    val autoplayVideos: Boolean
)
