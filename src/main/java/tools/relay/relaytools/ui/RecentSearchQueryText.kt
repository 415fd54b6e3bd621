/*
 * Shows a recent search's query on one line; longer queries are cut with an ellipsis.
 */
package tools.relay.relaytools.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import tools.relay.relaytools.data.RecentSearch

internal class RecentSearchQueryText(
    private val recent: RecentSearch,
) {
    @Composable
    operator fun invoke() {
        // Must run inside composable code, as in the list row's headline slot.
        Text(
            text = recent.query,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
