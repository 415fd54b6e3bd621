package tools.relay.relaytools.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Declared on RowScope, so it only composes inside a row such as a button's content.
 */
@Composable
internal fun RowScope.skipTourLabel() {
    Text("Skip tour")
}
