package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.ui.components.QuotedNoteFetchState

/**
 * Flow that collects the upstream flow and passes each value through
 * [NoteDetailViewModelSpecialInlinedMap2] to the downstream collector.
 */
class NoteDetailViewModelSpecialInlinedMap(private val upstream: Flow<*>) : Flow<Map<String, QuotedNoteFetchState>> {
    /**
     * Each upstream value is handed to NoteDetailViewModelSpecialInlinedMap2, which emits to the
     * given collector; upstream is untyped, so the map type is set there, not here.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, QuotedNoteFetchState>>) {
        upstream.collect(NoteDetailViewModelSpecialInlinedMap2(collector))
    }
}
