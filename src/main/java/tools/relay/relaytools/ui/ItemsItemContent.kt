/*
 * Renders the string at one index of a list as a small rounded tonal chip whose label is that
 * string prefixed with "#".
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.ItemsItemContent(
    items: List<String>,
    index: Int,
) {
    // Throws IndexOutOfBoundsException unless index is in 0 until items.size, so callers must pass
    // a valid position.
    val tag = items[index]
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.tertiaryContainer,
        tonalElevation = 1.dp
    ) {
        // For items[index] = "kotlin", the label reads "#kotlin".
        Text(
            text = "#$tag",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onTertiaryContainer,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
        )
    }
}
