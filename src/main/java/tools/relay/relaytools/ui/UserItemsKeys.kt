package tools.relay.relaytools.ui

import tools.relay.relaytools.data.UserProfile

/** Maps an item index to the key of the profile at that position. */
internal class UserItemsKeys(
    private val key: (UserProfile) -> Any,
    private val items: List<UserProfile>,
) : (Int) -> Any {
    /**
     * Index must be in range of items; keys should be unique per profile.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
