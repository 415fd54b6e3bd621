package tools.relay.relaytools.data

/**
 * Represents topic notes grouped by hashtag
 */
data class GroupedTopics(
    val hashtag: String,
    val topics: List<Kind11Note>,  // all topics with this hashtag
    val latestTopic: Kind11Note,   // most recent topic for preview
    val topicCount: Int
) {
    /**
     * Topic count label for display (e.g., "1 topic", "3 topics")
     */
    fun getTimeRange(): String = if (topicCount == 1) "1 topic" else "${topicCount} topics"
}
