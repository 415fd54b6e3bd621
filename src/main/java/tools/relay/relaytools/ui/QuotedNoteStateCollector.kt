/*
 * Translates each map of prefetcher fetch states into quoted-note UI states and passes the
 * translated map on to the wrapped collector.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.service.MissingNotePrefetcher
import tools.relay.relaytools.ui.components.QuotedNoteFetchState

class QuotedNoteStateCollector(
    private val collector: FlowCollector<Map<String, QuotedNoteFetchState>>
) : FlowCollector<Map<String, MissingNotePrefetcher.FetchState>> {
    override suspend fun emit(value: Map<String, MissingNotePrefetcher.FetchState>) {
        // Keys are kept as they are, and only the states change, so queued and in-progress fetches
        // both show as loading.
        val mapped = value.mapValues { (_, state) ->
            when (state) {
                MissingNotePrefetcher.FetchState.QUEUED,
                MissingNotePrefetcher.FetchState.FETCHING -> QuotedNoteFetchState.LOADING_MAIN
                MissingNotePrefetcher.FetchState.FAILED -> QuotedNoteFetchState.FAILED_MAIN
            }
        }
        collector.emit(mapped)
    }
}
