/*
 * Private composable pieces for the management hub list: a trailing chevron drawn in the muted
 * onSurfaceVariant color, and a 24 dp spacer that closes the list.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun chevronIcon() {
    // The null content description marks the chevron as decorative, so accessibility services skip
    // it.
    Icon(Icons.Default.ChevronRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
private fun LazyItemScope.largeSpacer() {
    Spacer(Modifier.size(24.dp))
}
