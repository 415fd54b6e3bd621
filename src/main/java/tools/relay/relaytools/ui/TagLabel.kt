/*
 * Renders a tag as small label text prefixed with a hash sign, padded 8 dp sideways and 4 dp
 * vertically, and coloured for a tertiary container background.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun TagLabel(tag: String) {
    Text(
        text = "#$tag",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onTertiaryContainer,
        style = MaterialTheme.typography.labelSmall,
    )
}
