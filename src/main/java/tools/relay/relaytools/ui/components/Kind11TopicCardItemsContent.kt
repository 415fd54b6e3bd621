/*
 * Renders one topic tag of a lazy list as a small rounded chip: a bold "#" in a color derived from
 * the tag, then the tag text on one line, cut with an ellipsis when too long. The class holds the
 * tag list, and invoke is called with a list index, so that index must lie within items. The chip
 * background uses the same color at 12% alpha.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class Kind11TopicCardItemsContent(
    private val items: List<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val tag = items[index]
        // Hue is derived from the tag's hash so each tag keeps a stable color
        val hue = (tag.hashCode() and 0xFF) / 255f * 360f
        // Keyed on the tag so the color is rebuilt only when this row shows a different tag.
        val chipColor = remember(tag) {
            Color.hsv(hue = hue, saturation = 0.65f, value = 0.92f)
        }
        Surface(
            shape = RoundedCornerShape(6.dp),
            color = chipColor.copy(alpha = 0.12f)
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "#",
                    style = MaterialTheme.typography.labelSmall,
                    color = chipColor,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = tag,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
