/*
 * Draws a dimmed full-screen overlay with a card that lists how a publish is going, one row per
 * relay, and keeps the dismiss button disabled until every relay has answered. The composable
 * reads only its parameters, so the caller shows progress by recomposing it with new statuses. The
 * main relay is wrapped in a RelayBroadcastStatus so that it shares RelayStatusRow with the
 * broadcast relays. isFinal decides both the title and whether the button is enabled.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Where a publish went: the current relay first, then each relay it was broadcast to, each with its
 * state (waiting, connecting, sending, accepted or failed with the relay's reason). The button
 * leaves once every relay has answered.
 */
@Composable
fun BroadcastStatusOverlay(
    visible: Boolean,
    mainRelayUrl: String,
    mainRelayStatus: RelayStatus,
    broadcastRelays: List<RelayBroadcastStatus>,
    onDismiss: () -> Unit,
) {
    // Returning before any layout means a hidden overlay draws nothing and takes no touches.
    if (!visible) return
    // all() is true on an empty list, so with no broadcast relays only the main relay decides: a
    // main relay at SUCCESS with an empty list shows "Published" at once.
    val done = mainRelayStatus.isFinal() && broadcastRelays.all { it.status.isFinal() }
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) {
        Card(Modifier.fillMaxWidth().padding(24.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(if (done) "Published" else "Publishing…", style = MaterialTheme.typography.titleMedium)
                RelayStatusRow(RelayBroadcastStatus(mainRelayUrl, mainRelayStatus))
                LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Keying rows by URL keeps each row tied to its relay as statuses change. The
                    // list must not hold the same URL twice, because lazy list keys have to be
                    // unique.
                    items(broadcastRelays, key = { it.relayUrl }) { RelayStatusRow(it) }
                }
                // The button stays disabled until done, so the overlay can't be dismissed while
                // any relay is still pending, connecting or sending.
                Button(onClick = onDismiss, enabled = done, modifier = Modifier.fillMaxWidth(), content = backToThreadRowLambda)
            }
        }
    }
}

/**
 * Only SUCCESS and FAILED count as answered. PENDING, CONNECTING and SENDING all keep the overlay
 * open.
 */
private fun RelayStatus.isFinal() = this == RelayStatus.SUCCESS || this == RelayStatus.FAILED

@Composable
private fun RelayStatusRow(relay: RelayBroadcastStatus) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(relay.relayUrl.removePrefix("wss://").removePrefix("ws://"), style = MaterialTheme.typography.bodyMedium)
            relay.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        }
        when (relay.status) {
            RelayStatus.SUCCESS -> Text("✓ accepted", color = MaterialTheme.colorScheme.primary)
            RelayStatus.FAILED -> Text("✗ failed", color = MaterialTheme.colorScheme.error)
            RelayStatus.PENDING -> Text("waiting")
            // Both in-flight states share one small spinner, so the row tells apart only waiting,
            // busy and finished.
            RelayStatus.CONNECTING, RelayStatus.SENDING -> CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
        }
    }
}
