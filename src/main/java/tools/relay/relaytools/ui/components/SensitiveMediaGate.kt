/*
 * Shows media blurred behind a tap-to-reveal overlay when a description marks it sensitive. The
 * first overload keeps its own remembered flag and hands it, with a setter lambda, to the second,
 * which does all the drawing. With a non-null description, the content sits in a blurred inner Box
 * and a dimmed, clickable Column is stacked over it. Once revealed becomes true, the blur is
 * dropped and the overlay is removed.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Blurs sensitive media until the user taps to reveal it. Wraps the content; when [description]
 * is non-null and the content is not revealed, the content is blurred with a "Sensitive content" overlay.
 * The reveal is only remembered in composition, so the content blurs again once it leaves composition.
 */
@Composable
fun SensitiveMediaGate(
    description: String?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // This overload only ever sets the flag to true, so once revealed the content stays unblurred
    // while it remains in composition.
    var revealed by remember { mutableStateOf(false) }
    SensitiveMediaGate(
        description = description,
        revealed = revealed,
        onReveal = { revealed = true },
        modifier = modifier,
        content = content
    )
}

/**
 * State-hoisted overload. The caller owns [revealed] and [onReveal].
 */
@Composable
fun SensitiveMediaGate(
    description: String?,
    revealed: Boolean,
    onReveal: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // A null description skips gating entirely: the content is emitted with no wrapping Box, so
    // the modifier is not applied in this branch.
    if (description == null) {
        content()
        return
    }
    Box(modifier) {
        // Only the modifier changes between states and the call site stays the same, so revealing
        // keeps the content in the same composition slot instead of recreating it.
        Box(if (revealed) Modifier else Modifier.blur(24.dp)) {
            content()
        }
        if (!revealed) {
            // matchParentSize sizes the overlay to the outer Box, whose size the content sets.
            // clickable comes before padding, so a tap anywhere in the area, padding included,
            // calls onReveal.
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.35f))
                    .clickable(onClick = onReveal)
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // With no content description, accessibility services announce only the texts
                // below.
                Icon(
                    imageVector = Icons.Default.VisibilityOff,
                    contentDescription = null,
                    tint = Color.White
                )
                Text(
                    text = "Sensitive content",
                    style = MaterialTheme.typography.titleSmall,
                    color = Color.White
                )
                // A blank description, such as spaces only, still blurs the content but shows just
                // the title and the tap hint.
                if (description.isNotBlank()) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White.copy(alpha = 0.8f),
                        textAlign = TextAlign.Center
                    )
                }
                Text(
                    text = "Tap to reveal",
                    style = MaterialTheme.typography.labelMedium,
                    color = Color.White.copy(alpha = 0.9f)
                )
            }
        }
    }
}
