package tools.relay.relaytools.data

/**
 * Combines a thread (Kind 11) with its replies (Kind 1111)
 */
data class ThreadWithReplies(
    val thread: Kind11Note,
    val replies: List<Kind1111Reply>,
    val totalReplies: Int,
    val isLoadingReplies: Boolean
) {
    // Organize replies into threaded structure - computed lazily when accessed
    val threadedReplies: List<ThreadedReply> by lazy { organizeRepliesIntoThreads(replies) }
}
