/*
 * Holds a monitor's profile for display; every field except the key is optional.
 */
package tools.relay.relaytools.data

/** The kind 0 profile of a NIP-66 relay monitor. */
data class MonitorProfile(
    val pubkey: String,
    val name: String? = null,
    val displayName: String? = null,
    val about: String? = null,
    val picture: String? = null,
    val banner: String? = null,
    val website: String? = null,
    val nip05: String? = null,
    val lud16: String? = null,
    val timestamp: Long = 0
) {
    /**
     * Blank names count as missing; when both are missing, the first eight key characters are
     * shown.
     */
    val displayNameOrName: String
        get() = displayName?.takeIf { it.isNotBlank() } ?: name?.takeIf { it.isNotBlank() } ?: pubkey.take(8)
}
