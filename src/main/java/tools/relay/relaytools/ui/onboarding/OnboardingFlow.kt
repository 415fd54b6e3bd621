package tools.relay.relaytools.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Labels for the onboarding Back and Skip buttons.
 */
@Composable
internal fun RowScope.backButtonLabel() {
    // Plain text with no style, so it takes the enclosing button's content color and typography.
    Text("Back")
}

/**
 * Shares the Back label's comment above; declared on RowScope so it can only be called inside a
 * button's row content.
 */
@Composable
internal fun RowScope.skipButtonLabel() {
    Text("Skip")
}
