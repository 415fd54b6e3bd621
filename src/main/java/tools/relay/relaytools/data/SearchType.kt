package tools.relay.relaytools.data

/** Classification of a search-bar query. */
enum class SearchType {
    /**
     * The fallback when no id or key prefix matches.
     */
    FULL_TEXT,
    EVENT_ID,
    NEVENT_ID,
    NPUB,
    /**
     * detectSearchType never returns this value.
     */
    AUTHOR_NAME
}
