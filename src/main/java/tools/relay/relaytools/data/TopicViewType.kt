package tools.relay.relaytools.data

/**
 * TopicViewType - Filter categories for topic list view
 */
enum class TopicViewType {
    /**
     * Declaration order sets each ordinal, so reordering changes any ordinal-based value.
     */
    ALL_TOPICS,
    TOP_RATED,
    GROUPED_BY_HASHTAG
}
