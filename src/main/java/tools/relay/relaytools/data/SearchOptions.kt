package tools.relay.relaytools.data

/** Options added to a NIP-50 search query. */
data class SearchOptions(
    val sort: SearchSort = SearchSort.BEST_MATCH,
    val observerHex: String? = null,
    val includeSpam: Boolean = false,
)
