/*
 * Draws a circular relay avatar: the remote icon when a non-blank URL is given, otherwise a tinted
 * circle holding the host's first character. One fallback lambda is built and used in both
 * branches, as the trailing lambda passed to AppImage and as direct content.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Reusable relay icon composable that displays relay icon or fallback initial.
 */
@Composable
fun RelayIconAvatar(
    relayUrl: String,
    iconUrl: String?,
    modifier: Modifier = Modifier,
    size: Dp = 32.dp
) {
    val initials = relayUrl
        .removePrefix("wss://")
        .removePrefix("ws://")
        .substringBefore('/')
        .firstOrNull()
        ?.uppercaseChar()
        ?.toString() ?: "?"
    // The theme colors are read here, outside the lambda, and the lambda captures these values.
    val bgColor = MaterialTheme.colorScheme.primaryContainer
    val fgColor = MaterialTheme.colorScheme.onPrimaryContainer

    // Circle with the relay's initial, shown when there is no icon or it fails to load
    val fallbackContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(bgColor),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = initials,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.Bold,
                color = fgColor,
                textAlign = TextAlign.Center
            )
        }
    }

    // A blank string counts as missing, so an empty or whitespace-only icon URL skips the image
    // and shows the initial directly.
    if (!iconUrl.isNullOrBlank()) {
        AppImage(
            iconUrl,
            "Relay icon",
            modifier
                .size(size)
                .clip(CircleShape)
        ) {
            fallbackContent()
        }
    } else {
        // The caller's modifier goes on this wrapper, while the inner circle sizes itself from the
        // size parameter.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            fallbackContent()
        }
    }
}
