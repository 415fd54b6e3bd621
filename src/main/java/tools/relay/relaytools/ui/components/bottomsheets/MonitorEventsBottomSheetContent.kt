package tools.relay.relaytools.ui.components.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.MonitorInfo
import tools.relay.relaytools.data.MonitorStatus

/** The NIP-66 monitors' latest checks of the relay, one card per monitor. */
@Composable
fun MonitorEventsBottomSheetContent(monitors: List<MonitorInfo>, onDismiss: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Monitor events (${monitors.size})", style = MaterialTheme.typography.titleMedium)
            TextButton(onClick = onDismiss) { Text("Close") }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(monitors, key = { it.event.monitorPubkey }) { monitor -> MonitorEventCard(monitor) }
        }
    }
}

@Composable
private fun MonitorEventCard(monitor: MonitorInfo) {
    val event = monitor.event
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text(
                monitor.profile?.displayNameOrName ?: event.monitorPubkey.take(8),
                style = MaterialTheme.typography.titleSmall,
            )
            val status = when (monitor.status) {
                MonitorStatus.ACTIVE -> "Active"
                MonitorStatus.STALE -> "Stale"
                MonitorStatus.OFFLINE -> "Offline"
            }
            Text("$status · checked ${monitor.timeSinceLastCheck}", style = MaterialTheme.typography.bodySmall)
            Text(if (event.online) "Relay online" else "Relay offline", style = MaterialTheme.typography.bodyMedium)
            val rtts = listOfNotNull(
                event.rttOpen?.let { "open ${it} ms" },
                event.rttRead?.let { "read ${it} ms" },
                event.rttWrite?.let { "write ${it} ms" },
            )
            if (rtts.isNotEmpty()) Text("RTT: " + rtts.joinToString(", "), style = MaterialTheme.typography.bodySmall)
            event.networkType?.let { Text("Network: $it", style = MaterialTheme.typography.bodySmall) }
            monitor.location?.let { Text("From: $it", style = MaterialTheme.typography.bodySmall) }
            event.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
