/*
 * Keeps fixed pieces of Compose UI as ready-made composable lambdas: a title row, a settings icon,
 * short labels, two placeholder messages and a preview title. Each value is built once, when the
 * object is first used, and then reused. None of the values holds mutable state.
 */
package tools.relay.relaytools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$MainActivityKt` {
  /**
   * The row centers the bold title vertically. The 12.dp spacing only applies between children, so
   * it changes nothing until more items sit beside the text.
   */
  internal val `lambda$-1141271509`: @Composable () -> Unit = {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) { Text(text = "Relay Tools", fontWeight = FontWeight.Bold) }
  }

  /**
   * The content description gives accessibility services the label "Settings" for the icon.
   */
  internal val `lambda$-1707733640`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Settings, contentDescription = "Settings")
  }

  private val `lambda$1329441577`: @Composable RowScope.() -> Unit = {
    Text(text = "Refresh Events")
  }

  /**
   * trimIndent drops the first and last blank lines and the shared indentation, so two
   * left-aligned lines are shown.
   */
  private val `lambda$209613778`: @Composable ColumnScope.() -> Unit = {
    Text(
      text =
      """
          Waiting for events...
          Listening for new Kind 1 (text) notes
          """.trimIndent(),
      modifier = Modifier.padding(16.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * After trimIndent, only the single message line remains.
   */
  private val `lambda$983949193`: @Composable ColumnScope.() -> Unit = {
    Text(
      text =
      """
          Connect to relay to see live Nostr events
          """.trimIndent(),
      modifier = Modifier.padding(16.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * The RowScope receiver means this label can only be invoked inside a row-based content slot.
   */
  private val `lambda$1306434670`: @Composable RowScope.() -> Unit = {
    Text(text = "🔐 Login with Amber")
  }

  private val `lambda$-1909384209`: @Composable RowScope.() -> Unit = {
    Text(text = "Retry")
  }

  private val `lambda$-285133441`: @Composable RowScope.() -> Unit = {
    Text(text = "Logout")
  }

  private val `lambda$1788482826`: @Composable () -> Unit = {
    Text(text = "Relay Tools Preview")
  }
}
