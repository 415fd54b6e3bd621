/*
 * Renders one row of the recent-searches lazy list by index: the query as headline, a search icon
 * in front, a delete button behind, on a transparent container. Tapping the row sends the query to
 * onPick, while the trailing button sends it to onDelete, so the two actions never share a target.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import tools.relay.relaytools.data.RecentSearch

class RecentSearchItemContent(
        private val items: List<RecentSearch>,
        private val onPick: (String) -> Unit,
        private val onDelete: (String) -> Unit
) {
    @Composable
    operator fun invoke(
            scope: LazyItemScope,
            index: Int
    ) {
        // The index comes from the lazy list and must lie within items, or the lookup throws.
        val recent = items[index]
        // The pick action is remembered per callback and item, so recomposition reuses it rather
        // than building a new click handler.
        ListItem(
            headlineContent = { RecentSearchQueryText(recent)() }, modifier = Modifier.clickable(onClick = remember(onPick, recent) { RecentSearchPickAction(onPick, recent) }), supportingContent = null, leadingContent = { Icon(Icons.Default.Search, contentDescription = null) }, trailingContent = { RecentSearchDeleteButton(onDelete, recent)() }, colors = ListItemDefaults.colors(containerColor = Color.Transparent))
    }
}
