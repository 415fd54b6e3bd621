/*
 * Draws the lazy-list item at an index as a topic chip. The chip is a rounded Surface tinted with
 * half-transparent primaryContainer, and its content is an AssertionCardTopicLabel for that topic.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

private class AssertionCardItemContent(
    private val items: List<String>
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable override operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so callers must pass indices below items.size.
        val topic = items[index]
        Surface(
            shape = RoundedCornerShape(4.dp),
            color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f),
            content = AssertionCardTopicLabel(topic)
        )
    }
}
