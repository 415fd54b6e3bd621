/*
 * Exposes a source flow as image settings, with one fetch for each source emission.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.data.RelayImageSettings

class ImageSettingsFlow(
    private val source: Flow<Any?>,
    private val viewModel: NoteDetailViewModel
) : Flow<RelayImageSettings> {
    override suspend fun collect(collector: FlowCollector<RelayImageSettings>) {
        // Each collect call collects the source again with a fresh adapter.
        source.collect(ImageSettingsCollector(collector, viewModel))
    }
}
