/*
 * Copies a live group's non-blank name into the matching favorite chat entry, along with its
 * picture, and into the saved membership record for that relay.
 */
package tools.relay.relaytools.ui

import android.content.Context
import tools.relay.relaytools.data.FavoriteChatStore
import tools.relay.relaytools.data.GroupMembershipStore
import tools.relay.relaytools.data.Nip29Group

private suspend fun syncGroupName(
    liveGroup: Nip29Group,
    favoriteChatStore: FavoriteChatStore,
    context: Context,
    relayUrl: String,
    normalizeRelay: (String) -> String
) {
    // A null or blank name skips both stores; favorites match after normalizing both relay URLs
    // and are rewritten only when name or picture differ.
    liveGroup.name?.ifBlank { null }?.let { liveName ->
        // Update FavoriteChatStore
        favoriteChatStore.all
            .firstOrNull { normalizeRelay(it.relayUrl) == normalizeRelay(relayUrl) && it.groupId == liveGroup.groupId }
            ?.takeIf { it.name != liveName || it.picture != liveGroup.picture }
            ?.let { favoriteChatStore.add(it.copy(name = liveName, picture = liveGroup.picture)) }
        // Update GroupMembershipStore
        val membershipStore = GroupMembershipStore(context)
        // Membership records are looked up by the raw relay URL and rewritten only when the stored
        // name differs.
        membershipStore.get(relayUrl)[liveGroup.groupId]
            ?.takeIf { it.name != liveName }
            ?.let { membershipStore.set(relayUrl, liveGroup.groupId, it.copy(name = liveName)) }
    }
}
