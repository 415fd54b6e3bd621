/*
 * Composable label that shows the text UtilHelpers.concatTwo builds from "#" and the topic. It
 * uses the small label style and the primary colour, with 6dp horizontal and 2dp vertical padding,
 * and serves as chip content.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.UtilHelpers

private class AssertionCardTopicLabel(
    private val topic: String
) : @Composable (() -> Unit) {
    @Composable override operator fun invoke() {
        Text(
            text = UtilHelpers.concatTwo("#", topic),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
        )
    }
}
