/*
 * A Flow that turns each upstream value into the current relay's image settings by passing the
 * work to GetImageSettingsMapCollector.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tools.relay.relaytools.data.RelayImageSettings

class GetImageSettingsMap(
    private val upstream: Flow<Any?>,
    private val viewModel: RelayProfileViewModel
) : Flow<RelayImageSettings?> {
    override suspend fun collect(downstream: FlowCollector<RelayImageSettings?>) {
        upstream.collect(GetImageSettingsMapCollector(downstream, viewModel))
    }
}
