/*
 * Compares group chat messages only by createdAt, so a sort using it puts smaller timestamps
 * first.
 */
package tools.relay.relaytools.ui

import kotlin.comparisons.compareValues
import tools.relay.relaytools.data.GroupChatMessage

// Orders group chat messages oldest first.
internal class GroupChatMessageComparator : Comparator<GroupChatMessage> {
    /**
     * Equal createdAt values return zero, so such messages count as equal and their order comes
     * from the sort.
     */
    override fun compare(a: GroupChatMessage, b: GroupChatMessage): Int = compareValues(a.createdAt, b.createdAt)
}
