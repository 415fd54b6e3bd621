/*
 * Draws the header row of a relay dashboard. The avatar sits on the left, the name, address and
 * optional description are stacked in the middle, and a small spinner appears at the end while the
 * profile loads. Every profile field may be missing, and the relay URL stands in where it must.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.EnhancedRelayProfile

/** The relay's icon, name, address and description at the top of its dashboard. */
@Composable
fun RelayProfileHeader(relayUrl: String, profile: EnhancedRelayProfile?, isLoading: Boolean) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        RelayIconAvatar(relayUrl, profile?.iconImage, size = 56.dp)
        Spacer(Modifier.width(12.dp))
        // Weight 1 lets the text column take all the width the avatar and spinner leave, so long
        // names wrap or clip inside it instead of pushing the spinner off the row.
        Column(Modifier.weight(1f)) {
            Text(profile?.displayName ?: relayUrl.removePrefix("wss://").removePrefix("ws://"),
                style = MaterialTheme.typography.titleLarge)
            Text(relayUrl, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // A null, empty or whitespace-only description adds no line at all, so no empty gap is
            // left under the address.
            profile?.description?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 4.dp))
            }
        }
        // The spinner is the row's last child, so it sits at the right edge only while loading and
        // takes no space otherwise.
        if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    }
}
