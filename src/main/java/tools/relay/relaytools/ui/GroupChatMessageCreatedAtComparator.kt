/*
 * Orders items by GroupChatMessage createdAt, earliest first; every compared item must be a
 * GroupChatMessage.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.GroupChatMessage

class GroupChatMessageCreatedAtComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as GroupChatMessage).createdAt,
        (b as GroupChatMessage).createdAt
    )
}
