/*
 * Holds a user's profile fields and derives fallbacks from them: a label that is never blank, a
 * payment address that prefers lud16 over lud06, and a zap flag set only when that address exists.
 */
package tools.relay.relaytools.data

data class UserProfile(
    val pubkey: String,
    val name: String? = null,
    val displayName: String? = null,
    val about: String? = null,
    val picture: String? = null,
    val nip05: String? = null,
    val lud16: String? = null,  // Lightning address
    val lud06: String? = null,  // LNURL
    val createdAt: Long = 0,
    val relayList: UserRelayList? = null
) {
    val displayNameOrName: String
        get() {
            val dn = displayName?.takeIf { it.isNotBlank() }
            if (dn != null) return dn
            val n = name?.takeIf { it.isNotBlank() }
            if (n != null) return n
            // If both names are null or blank, this returns the first eight characters of pubkey,
            // or the whole key if it is shorter.
            return pubkey.take(8)
        }

    val lightningAddress: String?
        get() {
            lud16?.takeIf { it.isNotBlank() }?.let { return it }
            lud06?.takeIf { it.isNotBlank() }?.let { return it }
            return null
        }

    val canReceiveZaps: Boolean
        get() = lightningAddress != null
}
