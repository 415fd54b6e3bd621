package tools.relay.relaytools.data

/** Organizes a flat list of replies into a threaded structure */
fun organizeRepliesIntoThreads(replies: List<Kind1111Reply>): List<ThreadedReply> {
    // Empty input returns early with no threads.
    if (replies.isEmpty()) return emptyList()

    // Collect the IDs of all replies for quick parent lookups
    val replyIds = replies.mapTo(HashSet(replies.size)) { it.id }

    // Create a map of replies by their parent ID
    val repliesByParent = replies.groupBy { it.replyToId }

    // Find root replies (those with no replyToId or whose replyToId doesn't exist in our list)
    val rootReplies = replies.filter { reply ->
        reply.replyToId == null || !replyIds.contains(reply.replyToId)
    }.sortedBy { it.createdAt }

    // Recursively build threads
    fun buildThreadedReply(reply: Kind1111Reply, depth: Int = 0): ThreadedReply {
        // Children are sorted oldest first; a reply whose parent is missing was already promoted
        // to root.
        val children = (repliesByParent[reply.id] ?: emptyList())
            .sortedBy { it.createdAt }
            .map { buildThreadedReply(it, depth + 1) }

        return ThreadedReply(reply, children, depth)
    }

    // A reply cycle with no outside root is never reached, so those replies are dropped.
    return rootReplies.map { buildThreadedReply(it) }
}
