package tools.relay.relaytools.ui

/**
 * Settings state for a relay.
 * [managementCapability] is null when no management capability is known.
 * [supportedMethods] lists the methods reported as supported.
 */
data class RelaySettings(
    val showImages: Boolean,
    val userShowImages: Boolean,
    val wifiOnly: Boolean,
    val autoplayVideos: Boolean,
    val administrativeMode: Boolean,
    val managementCapability: ManagementCapability?,
    val supportedMethods: List<String>
)
