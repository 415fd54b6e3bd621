package tools.relay.relaytools.data

// --- NIP-29: Relay-based Groups ---

/**
 * Represents a NIP-29 group with all its metadata
 */
data class Nip29Group(
    val groupId: String,                              // d tag value
    val relayUrl: String,                             // Relay URL where group is hosted
    val name: String? = null,                         // name tag (kind 39000)
    val picture: String? = null,                      // picture tag (kind 39000)
    val about: String? = null,                        // about tag (kind 39000)
    // Visibility/access flags (from kind 39000)
    val isPrivate: Boolean = false,                   // "private" tag = only members can read
    val isClosed: Boolean = false,                    // "closed" tag = requires approval to join
    val isRestricted: Boolean = false,                // "restricted" tag = only members can post
    val supportedKinds: List<Int>? = null,            // k tags - supported event kinds
    val metadataCreatedAt: Long = 0L,                 // when metadata was last updated
    val metadataSigner: String? = null,               // pubkey that signed metadata
    val signerValidated: Boolean = false,             // whether signer matches relay owner
    // Admin list (from kind 39001)
    val admins: List<GroupMember> = emptyList(),
    // Member list (from kind 39002)
    val members: List<String> = emptyList(),
    val memberCount: Int? = null,                     // from kind 39004 if available
    // Relay-defined roles (from kind 39003)
    val roles: List<Pair<String, String>> = emptyList(), // list of (roleName, description)
    // Local state
    val membership: GroupMembership = GroupMembership.NONE,
    val membershipUpdatedAt: Long = 0L,              // when membership was last set
    val myRoles: List<String> = emptyList(),          // roles if I'm admin/moderator
    val lastMessageAt: Long? = null,
    val unreadCount: Int = 0
) {
    /**
     * Get display name with fallback to group ID
     */
    val displayName: String
        get() = name?.takeIf { it.isNotBlank() } ?: groupId

    /**
     * Check if group supports chat messages (kind 9)
     */
    val supportsChat: Boolean
        get() = supportedKinds == null || supportedKinds.contains(9)

    /**
     * Check if I'm an admin (have any roles)
     */
    val isAdmin: Boolean
        get() = myRoles.isNotEmpty()
}
