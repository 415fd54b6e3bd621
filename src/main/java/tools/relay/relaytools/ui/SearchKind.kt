package tools.relay.relaytools.ui

// Kind of content to search
enum class SearchKind {
    /**
     * Publications cover both books and articles in the results.
     */
    NOTES,
    TOPICS,
    PUBLICATIONS
}
