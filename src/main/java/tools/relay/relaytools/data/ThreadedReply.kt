package tools.relay.relaytools.data

/**
 * Represents a reply with threading support
 */
data class ThreadedReply(
    val reply: Kind1111Reply,
    val children: List<ThreadedReply> = emptyList(),
    val level: Int = 0
)
