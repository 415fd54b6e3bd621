package tools.relay.relaytools.ui

import tools.relay.relaytools.data.UserProfile

/** Maps an item index to the content type of the profile at that position. */
internal class UserItemsContentTypes(
    private val contentType: (UserProfile) -> Any?,
    private val items: List<UserProfile>,
) : (Int) -> Any? {
    /**
     * Index must be in range of items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
