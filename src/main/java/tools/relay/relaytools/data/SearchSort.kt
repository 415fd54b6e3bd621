package tools.relay.relaytools.data

/** Sort modes for a search; [token] is the NIP-50 `sort:` value. */
enum class SearchSort(val token: String?, val label: String) {
    /** No token — natural NIP-50 ranking. */
    BEST_MATCH(null, "Best match"),
    /**
     * Label is display text; only the token reaches the query.
     */
    RECENT("recent", "Recent"),
    /**
     * The Trust label sends the token "rank".
     */
    TRUST("rank", "Trust"),
    FOLLOWERS("followers", "Followers"),
    TEXT("text", "Text")
}
