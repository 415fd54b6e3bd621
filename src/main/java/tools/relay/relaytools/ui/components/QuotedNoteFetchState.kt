package tools.relay.relaytools.ui.components

/** State of fetching a quoted note */
enum class QuotedNoteFetchState {
    /**
     * The main source is tried first, and the cache only after it fails.
     */
    NOT_ATTEMPTED,
    LOADING_MAIN,
    FAILED_MAIN,
    LOADING_CACHE,
    FAILED_ALL
}
