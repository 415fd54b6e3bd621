/*
 * Holds fixed pieces of Compose UI for the user profile dialog as lambda values: icons, button
 * contents, dialog titles, field labels, relay badges and an empty-lists hint. Because each value
 * is created once in a singleton object, the same lambda instance can be reused on every
 * recomposition instead of being rebuilt. Each value has one of three shapes: a plain composable,
 * a RowScope receiver for content placed inside a row slot such as a button, or a LazyItemScope
 * receiver for a lazy-list item. None of them hold state. Their only inputs are MaterialTheme
 * colors and typography, read at composition time, so they follow whatever theme surrounds them.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Static composable content shared by the user profile dialog.
object ComposableSingletonsUserProfileDialog {

    /**
     * The icon has its own content description because it appears with no text beside it.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Close")
    }

    /**
     * The LazyItemScope receiver lets this be passed as item content in a lazy list, where it adds
     * 16 dp of empty height.
     */
    internal val listBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * The icon's contentDescription is null because the following text already states the action.
     * The 8 dp gap here is wider than the 4 dp gap used in the zap and add-to-list buttons.
     */
    internal val banFromRelayButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Block, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Ban user from relay")
    }

    /**
     * The error color and bold weight set the confirm action apart from the plain cancel label
     * below it.
     */
    internal val banConfirmLabel: @Composable RowScope.() -> Unit = {
        Text("Ban", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
    }

    internal val banCancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * The error tint matches the confirm label, so the dialog icon and the destructive action
     * share one color.
     */
    internal val banDialogIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Block, contentDescription = null, tint = MaterialTheme.colorScheme.error)
    }

    internal val banDialogTitle: @Composable () -> Unit = {
        Text("Ban user")
    }

    internal val banReasonLabel: @Composable () -> Unit = {
        Text("Reason (optional)")
    }

    internal val zapButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Bolt, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text("Zap")
    }

    /**
     * The read and write badges share padding and labelSmall style. They differ only in letter and
     * in primary versus secondary color, so they can be told apart by color as well as text.
     */
    internal val readRelayBadge: @Composable () -> Unit = {
        Text(
            "R",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall
        )
    }

    internal val writeRelayBadge: @Composable () -> Unit = {
        Text(
            "W",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * Unlike the ban and zap icons, this icon carries a content description even though the label
     * follows it.
     */
    internal val addToListButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = "Add to list", modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text("Add to List")
    }

    /**
     * The error color at 0.7 alpha gives a softer red than the full error color used on the remove
     * confirm label.
     */
    internal val removeFromListIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = "Remove from list",
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.error.copy(alpha = 0.7f)
        )
    }

    internal val removeDialogTitle: @Composable () -> Unit = {
        Text("Remove from List")
    }

    internal val removeConfirmLabel: @Composable RowScope.() -> Unit = {
        Text("Remove", color = MaterialTheme.colorScheme.error)
    }

    internal val removeCancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal val addToListDialogTitle: @Composable () -> Unit = {
        Text("Add to List")
    }

    /**
     * The row fills the width with 12 dp padding, centers its children vertically and puts 8 dp
     * between the icon and the text.
     */
    internal val emptyListsHint: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At 20 dp, this icon is larger than the 18 dp icons used inside buttons.
            Icon(
                Icons.AutoMirrored.Filled.PlaylistAdd,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                "You don't have any lists yet. Create your first one!",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    internal val addToExistingTab: @Composable () -> Unit = {
        Text("Add to Existing")
    }

    internal val createNewListTab: @Composable () -> Unit = {
        Text("Create New List")
    }

    internal val listNameLabel: @Composable () -> Unit = {
        Text("List Name")
    }

    internal val listNamePlaceholder: @Composable () -> Unit = {
        Text("e.g., My Favorites, Bitcoin Devs, Friends")
    }

    internal val petnameLabel: @Composable () -> Unit = {
        Text("Petname (optional)")
    }

    internal val addConfirmLabel: @Composable RowScope.() -> Unit = {
        Text("Add")
    }

    internal val addCancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * This badge uses the same padding, style and primary color as the read badge.
     */
    internal val verifiedBadge: @Composable () -> Unit = {
        Text(
            "\u2713 Verified",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
