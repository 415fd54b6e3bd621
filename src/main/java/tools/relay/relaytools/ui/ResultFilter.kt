package tools.relay.relaytools.ui

// Filter options for search results
enum class ResultFilter {
    /**
     * Each value keeps one result list and hides the others.
     */
    NOTES_ONLY,
    TOPICS_ONLY,
    PUBLICATIONS_ONLY
}
