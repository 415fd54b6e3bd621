/*
 * Draws a close icon button that deletes one recent search by its query.
 */
package tools.relay.relaytools.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import tools.relay.relaytools.data.RecentSearch

internal class RecentSearchDeleteButton(
    private val onDelete: (String) -> Unit,
    private val recent: RecentSearch,
) {
    @Composable
    operator fun invoke() {
        // Remembering the action keyed on the callback and the item reuses the same instance
        // across recompositions until either changes, so onClick stays stable; the icon has no
        // content description.
        IconButton(onClick = remember(onDelete, recent) { RecentSearchDeleteAction(onDelete, recent) }, content = { Icon(Icons.Default.Close, contentDescription = null) })
    }
}
