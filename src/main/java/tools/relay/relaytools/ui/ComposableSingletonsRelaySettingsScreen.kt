/*
 * Holds fixed pieces of composable UI for the relay settings screen: button labels, hint and label
 * text, icons, two full-width card rows and one list-section header. Each val is a parameterless
 * composable lambda that captures no state, so one instance lives on the object for the whole
 * process and any caller can pass it as slot content. The receiver type of each lambda decides
 * where it fits: RowScope for row-style slots, ColumnScope for column-style slots, LazyItemScope
 * for lazy-list items, and plain for untyped slots. Several vals draw the same thing, but each is
 * its own instance, so editing one leaves the others unchanged.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudQueue
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Static composable content shared by the relay settings screen.
internal object ComposableSingletonsRelaySettingsScreen {
  /**
   * The RowScope receiver only makes this lambda fit a Row-scoped slot; the body never uses the
   * scope.
   */
  internal val `lambda$1644913189`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Add")
  }

  /**
   * Shows a bare host with no scheme, which matches the hint text in the next val; nothing in this
   * object adds a scheme itself.
   */
  internal val `lambda$-1165947684`: @Composable() (() -> Unit) = { ->
    Text(text = "relay.example.com")
  }

  internal val `lambda$-293019190`: @Composable() (() -> Unit) = { ->
    Text(text = "wss:// is added automatically")
  }

  /**
   * The labelSmall style sets this apart as a small tag, unlike the default-styled texts around
   * it.
   */
  internal val `lambda$-726168202`: @Composable() (() -> Unit) = { ->
    Text(text = "accepts payments", style = MaterialTheme.typography.labelSmall)
  }

  internal val `lambda$-1537194087`: @Composable() (() -> Unit) = { ->
    Text(text = "Server URL")
  }

  /**
   * The icon's contentDescription is null, so accessibility services read only the text; the 18dp
   * icon and 8dp spacer come before the label.
   */
  internal val `lambda$1251861952`: @Composable() (RowScope.() -> Unit) = { ->
    Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = "Add Profile Relay")
  }

  internal val `lambda$658357977`: @Composable() (() -> Unit) = { ->
    Text(text = "Add Profile Relay")
  }

  /**
   * Draws a full-width card row with 16dp padding: a 24dp Replay icon tinted primary, a 12dp gap,
   * then a bold titleMedium title over a bodySmall subtitle.
   */
  internal val `lambda$2052069075`: @Composable() (ColumnScope.() -> Unit) = { ->
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        imageVector = Icons.Filled.Replay,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.primary,
      )
      Spacer(modifier = Modifier.width(12.dp))
      Column(horizontalAlignment = Alignment.Start) {
        Text(
          text = "Show onboarding again",
          style = MaterialTheme.typography.titleMedium,
          fontWeight = FontWeight.Bold,
        )
        // Copying onSurface with alpha 0.7f keeps the theme's hue but dims the subtitle to 70%
        // opacity, so it reads as secondary to the title.
        Text(
          text = "Replay the welcome screens and tour.",
          style = MaterialTheme.typography.bodySmall,
          color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
        )
      }
    }
  }

  internal val `lambda$1033184061`: @Composable() (() -> Unit) = { ->
    Text(text = "Relay URL")
  }

  internal val `lambda$1174430281`: @Composable() (() -> Unit) = { ->
    Text(text = "relay.example.com")
  }

  /**
   * The outer Row uses SpaceBetween, but the inner Row takes weight(1f), which gives it all the
   * leftover width. That keeps the arrow icon pinned to the end edge however long the texts grow.
   */
  internal val `lambda$1594576596`: @Composable() (ColumnScope.() -> Unit) = { ->
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Modifier.weight is only reachable here because this call sits inside the outer Row's
      // content lambda, which supplies the RowScope.
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Icon(
          imageVector = Icons.AutoMirrored.Filled.PlaylistAdd,
          contentDescription = null,
          modifier = Modifier.size(24.dp),
          tint = MaterialTheme.colorScheme.secondary,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.Start) {
          Text(
            text = "My Lists",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.secondary,
            fontWeight = FontWeight.Bold,
          )
          Text(
            text = "Manage your NIP-51 follow lists and sets",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
          )
        }
      }
      // Rotating the auto-mirrored ArrowBack by 180 degrees makes it point toward the layout end.
      // In left-to-right layouts it points right; in right-to-left layouts the base icon is
      // mirrored first, so it points left. graphicsLayer changes only how the icon is drawn, so it
      // still takes up 20dp in layout.
      Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Navigate",
        modifier = Modifier
          .size(20.dp)
          .graphicsLayer(rotationZ = 180f),
        tint = MaterialTheme.colorScheme.secondary,
      )
    }
  }

  internal val `lambda$1833496362`: @Composable() (() -> Unit) = { ->
    Text(text = "Relay URL")
  }

  /**
   * Passes two strings positionally to SettingsSectionHeader. The LazyItemScope receiver lets this
   * lambda serve as lazy-list item content.
   */
  internal val `lambda$-869222908`: @Composable() (LazyItemScope.() -> Unit) = { ->
    SettingsSectionHeader("Global Settings", "These settings apply to all relays")
  }

  internal val `lambda$235413016`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Done")
  }

  internal val `lambda$-1268783224`: @Composable() (() -> Unit) = { ->
    Text(text = "Add Blossom Server")
  }

  internal val `lambda$-2033644698`: @Composable() (() -> Unit) = { ->
    Text(text = "https:// is added automatically")
  }

  internal val `lambda$-424000969`: @Composable() (() -> Unit) = { ->
    Text(text = "wss:// is added automatically")
  }

  internal val `lambda$237187239`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Cancel")
  }

  internal val `lambda$1905216803`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Retry")
  }

  /**
   * This icon is the lambda's only content, so its "Dismiss" description is the only label a
   * screen reader gets.
   */
  internal val `lambda$-91281086`: @Composable() (() -> Unit) = { ->
    Icon(imageVector = Icons.Default.Close, contentDescription = "Dismiss", modifier = Modifier.size(18.dp))
  }

  /**
   * Tinted with the theme's error color to mark a destructive action; the "Remove relay" val uses
   * the same drawing but a different description.
   */
  internal val `lambda$-264106283`: @Composable() (() -> Unit) = { ->
    Icon(
      imageVector = Icons.Default.Delete,
      contentDescription = "Remove server",
      modifier = Modifier.size(18.dp),
      tint = MaterialTheme.colorScheme.error,
    )
  }

  internal val `lambda$1930433042`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Add")
  }

  internal val `lambda$1114385812`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Cancel")
  }

  internal val `lambda$-1112697981`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Cancel")
  }

  internal val `lambda$1424642177`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Add")
  }

  /**
   * Same drawing as the "Remove server" icon; only the contentDescription tells the two apart for
   * accessibility.
   */
  internal val `lambda$-1312699868`: @Composable() (() -> Unit) = { ->
    Icon(
      imageVector = Icons.Default.Delete,
      contentDescription = "Remove relay",
      modifier = Modifier.size(18.dp),
      tint = MaterialTheme.colorScheme.error,
    )
  }

  internal val `lambda$-2036696307`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Reset to default")
  }

  internal val `lambda$1132279576`: @Composable() (RowScope.() -> Unit) = { ->
    Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = "Add Blossom Server")
  }

  /**
   * The label is a fixed literal, including the number in parentheses; nothing here computes it.
   */
  internal val `lambda$-1469637179`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Publish (10063)")
  }

  internal val `lambda$-1204307332`: @Composable() (RowScope.() -> Unit) = { ->
    Text(text = "Sync from relays")
  }

  /**
   * Its content is identical to the val at 258, but the two are separate instances.
   */
  internal val `lambda$450719252`: @Composable() (RowScope.() -> Unit) = { ->
    Icon(imageVector = Icons.Filled.CloudQueue, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = "Discover via NIP-66")
  }

  internal val `lambda$-1838757165`: @Composable() (RowScope.() -> Unit) = { ->
    Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = "Add Cache Relay")
  }

  internal val `lambda$755461880`: @Composable() (() -> Unit) = { ->
    Text(text = "blossom.example.com")
  }

  /**
   * A more compact variant of the add-button content, with a 16dp icon and 4dp gap instead of the
   * 18dp and 8dp used elsewhere.
   */
  internal val `lambda$-556932051`: @Composable() (RowScope.() -> Unit) = { ->
    Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = "Add")
  }

  internal val `lambda$-830689407`: @Composable() (RowScope.() -> Unit) = { ->
    Icon(imageVector = Icons.Filled.CloudQueue, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = "Discover via NIP-66")
  }

  /**
   * No tint is passed, so the Delete icon takes the surrounding content color, unlike the
   * error-tinted delete icons above.
   */
  internal val `lambda$-2055417008`: @Composable() (RowScope.() -> Unit) = { ->
    Icon(imageVector = Icons.Default.Delete, contentDescription = null, modifier = Modifier.size(16.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = "Clear Cache")
  }

  /**
   * Uses the same labelSmall style as the "accepts payments" text, so the two read as matching
   * small tags.
   */
  internal val `lambda$1979656237`: @Composable() (() -> Unit) = { ->
    Text(text = "Auth", style = MaterialTheme.typography.labelSmall)
  }

  internal val `lambda$-872890004`: @Composable() (() -> Unit) = { ->
    Text(text = "Add Cache Relay")
  }
}
