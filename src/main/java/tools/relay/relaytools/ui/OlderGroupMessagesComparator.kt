/*
 * Orders group chat messages oldest first by createdAt, unlike the other comparators here; nulls
 * throw.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.GroupChatMessage

class OlderGroupMessagesComparator<T> : Comparator<GroupChatMessage?> {
    override fun compare(a: GroupChatMessage?, b: GroupChatMessage?): Int {
        return compareValues(a!!.createdAt, b!!.createdAt)
    }
}
