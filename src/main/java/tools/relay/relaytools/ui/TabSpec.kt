/*
 * Pairs one result filter with its segmented tab entry.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.ResultFilter
import tools.relay.relaytools.ui.components.SegmentedTab

data class TabSpec(
    val filter: ResultFilter,
    val tab: SegmentedTab
)
