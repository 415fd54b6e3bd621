/*
 * Provides composable content for a broadcast status overlay: a themed back icon, and a "Back to
 * Thread" row made of an icon, a 12dp gap and bold title text. The icon comes back as a lambda
 * from a getter. The row is held in one shared RowScope val, and its getter hands that val back.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun invokeOverlayBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
fun RowScope.invokeBackToThreadRow() {
    // No description is set here, since the Text beside the icon names the action for
    // accessibility.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
    Spacer(Modifier.width(12.dp))
    Text(
        "Back to Thread", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold
    )
}

internal fun getOverlayBackIconLambda(): @Composable () -> Unit = { invokeOverlayBackIcon() }

/**
 * Returns the single stored instance on every call.
 */
internal fun getBackToThreadLambda() = backToThreadRowLambda

// Shared row content for the "Back to Thread" button
internal val backToThreadRowLambda: @Composable RowScope.() -> Unit = {
    invokeBackToThreadRow()
}
