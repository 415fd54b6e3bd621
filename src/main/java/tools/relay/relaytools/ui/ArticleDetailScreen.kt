/*
 * Supplies small fixed pieces of UI: a back-arrow icon, two 18dp icons, a comment placeholder,
 * Cancel and Reply labels, an empty-comments message and a "Top zappers" header. Each is a
 * stateless composable with no parameters, so callers place them wherever they are needed.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Intentionally renders nothing.
@Composable private fun EmptyContent() {
}

@Composable private fun ArrowBackIcon() {
    // "Back" is the content description for accessibility services, and the auto-mirrored arrow
    // flips in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
}

@Composable private fun BoltIconSmall() {
    Icon(
        Icons.Default.Bolt,
        null,
        Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.tertiary,
    )
}

@Composable private fun ChatBubbleOutlineIconSmall() {
    Icon(Icons.Default.ChatBubbleOutline, null, Modifier.size(18.dp))
}

@Composable private fun CommentPlaceholder() {
    Text("Write a comment (Markdown supported)…")
}

/**
 * The RowScope receiver limits calls to a Row context, such as a button's content slot.
 */
@Composable private fun RowScope.CancelButtonLabel() {
    Text("Cancel")
}

@Composable private fun RowScope.ReplyButtonLabel() {
    Text("Reply")
}

@Composable private fun LazyItemScope.NoCommentsMessage() {
    Text(
        "No comments yet.",
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable private fun LazyItemScope.TopZappersSectionLabel() {
    // The divider's 16dp vertical padding separates this header from the item above it.
    HorizontalDivider(Modifier.padding(vertical = 16.dp))
    Text(
        "Top zappers",
        Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(Modifier.height(8.dp))
}
