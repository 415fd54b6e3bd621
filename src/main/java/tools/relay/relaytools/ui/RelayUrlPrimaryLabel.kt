/*
 * Builds the card body for a result: small primary-coloured text showing the relay URL without its
 * websocket scheme.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.service.RelayBroadcastResult

@Composable
internal fun RelayUrlPrimaryLabel(
    result: RelayBroadcastResult,
): @Composable ColumnScope.() -> Unit = {
    val displayUrl = result.relayUrl.removePrefix("wss://").removePrefix("ws://")
    Text(
        text = displayUrl,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall,
    )
}
