/*
 * Renders the relay at index as a row, shown as added when its URL is in alreadyAdded or in added.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import tools.relay.relaytools.data.DiscoveredRelay

@Composable
fun LazyItemScope.DiscoverRelayItem(
    items: List<DiscoveredRelay>,
    index: Int,
    alreadyAdded: Set<String>,
    added: SnapshotStateList<String>,
    onAdd: (String) -> Unit
) {
    val relay = items[index]
    val isAdded = relay.url in alreadyAdded || relay.url in added
    // Rebuilt only when onAdd or relay changes; a click reports the URL and appends it to added,
    // which flips isAdded.
    val onClick = remember(onAdd, relay) {
        val action: () -> Unit = {
            onAdd(relay.url)
            added.add(relay.url)
        }
        action
    }

    DiscoveredRelayRow(
        relay,
        isAdded,
        onClick
    )
}
