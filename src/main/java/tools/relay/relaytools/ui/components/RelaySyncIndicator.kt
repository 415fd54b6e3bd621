/*
 * Maps a relay's connection status to a small coloured dot that can be tapped. The caller picks
 * the status and the spoken text and decides what a tap does. The enum fixes the three states the
 * dot can show.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Connection state of the selected relay, as the top bar shows it. */
enum class RelaySyncStatus { CONNECTED, SYNCING, DISCONNECTED }

/**
 * The status dot of the top bar: green when connected, amber while syncing, red when disconnected.
 * [statusText] is its spoken description; a tap calls [onClick] (reconnect when disconnected).
 */
@Composable
fun RelaySyncIndicator(
    status: RelaySyncStatus,
    statusText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Connected and syncing use fixed colours whatever the theme, while disconnected follows the
    // theme's error colour so it matches other error text.
    val color = when (status) {
        RelaySyncStatus.CONNECTED -> Color(0xFF2E7D32)
        RelaySyncStatus.SYNCING -> Color(0xFFF9A825)
        RelaySyncStatus.DISCONNECTED -> MaterialTheme.colorScheme.error
    }
    // The 36 dp outer box is the touch target and the only part that is clickable; the visible dot
    // inside is just 12 dp.
    Box(
        modifier = modifier
            .size(36.dp)
            .clickable(onClick = onClick)
            .semantics { contentDescription = statusText },
        contentAlignment = Alignment.Center,
    ) {
        // The dot has no text of its own, so screen readers rely only on the content description
        // set on the outer box.
        Box(Modifier.size(12.dp).background(color, CircleShape))
    }
}
