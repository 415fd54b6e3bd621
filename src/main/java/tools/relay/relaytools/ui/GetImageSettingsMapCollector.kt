package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.data.RelayImageSettings

/**
 * Maps each upstream value to the current relay's image settings. The value itself is unused
 * except that it must be a Number.
 */
class GetImageSettingsMapCollector(
    private val downstream: FlowCollector<RelayImageSettings?>,
    private val viewModel: RelayProfileViewModel
) : FlowCollector<Any?> {
    // Each upstream tick is mapped to the image settings of the current relay, if any.
    override suspend fun emit(value: Any?) {
        (value as Number).toLong()
        // With no current relay url, null is emitted rather than skipping the tick.
        val settings = viewModel.currentRelayUrl?.let(viewModel.relayInfoService::getImageSettings)
        downstream.emit(settings)
    }
}
