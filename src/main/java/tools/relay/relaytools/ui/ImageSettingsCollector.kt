/*
 * Replaces each upstream value with the relay's image settings, fetched through the view model and
 * emitted downstream.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.data.RelayImageSettings

// Maps each update signal to the relay's current image settings
class ImageSettingsCollector<T>(
    private val collector: FlowCollector<RelayImageSettings>,
    private val viewModel: NoteDetailViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Number).toLong()
        val settings = viewModel.relayInfoService.getImageSettings(viewModel.relayUrl)
        collector.emit(settings)
    }
}
