package tools.relay.relaytools.ui

import tools.relay.relaytools.data.SearchKind
import tools.relay.relaytools.data.SearchResults
import tools.relay.relaytools.data.SearchType

/** Where "load more" continues a search: before the oldest result, or in the next ranked time window. */
data class SearchCursor(
    val type: SearchType,
    val query: String,
    val search: String,
    val kinds: Set<SearchKind>,
    val pubkeyHex: String? = null,
    val oldestCreatedAt: Long,
    val isWindowed: Boolean = false,
    val windowUntil: Long? = null,
    val windowWidth: Long? = null
)

/** One window of a ranked (NIP-50) search: its results, where it began, and the width for the next. */
data class RankedWindowPage(val results: SearchResults, val since: Long, val width: Long)
