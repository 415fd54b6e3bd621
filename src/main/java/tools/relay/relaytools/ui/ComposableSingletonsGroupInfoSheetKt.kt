/*
 * Holds fixed composable lambdas (text labels, titles and icons) as vals, so each is created once
 * and the same instance is handed to whichever composable slot takes it. None reads or keeps
 * state; the only inputs are MaterialTheme colors, read where the lambda is composed. Lambdas
 * typed with a RowScope receiver match button content slots, while the plain ones match title,
 * label and icon slots.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared, state-free composable content used by the group info sheet.
internal object ComposableSingletonsGroupInfoSheetKt {
    internal val deleteGroupTitle: @Composable () -> Unit = {
        Text(
            text = "Delete group?",
        )
    }

    /**
     * The RowScope receiver is needed only to match a button content slot's type; Text itself does
     * not use the row scope.
     */
    internal val addButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Add",
        )
    }

    /**
     * This has the same text as cancelDeleteButtonLabel, but it is a separate instance, so editing
     * one label leaves the other unchanged.
     */
    internal val cancelAddButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
        )
    }

    internal val deleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Delete",
        )
    }

    internal val cancelDeleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
        )
    }

    /**
     * The tint reads the theme's primary color at composition time, so it follows the theme in
     * effect where it is placed; denyIcon sets no tint and takes the default content color.
     */
    internal val approveIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = "Approve",
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    internal val denyIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Deny",
        )
    }

    /**
     * The 18.dp size matches copyLinkIcon and the Share icon, keeping these small icons the same
     * size.
     */
    internal val copyCodeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = "Copy code",
            modifier = Modifier.size(18.dp),
        )
    }

    internal val copyLinkIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Link,
            contentDescription = "Copy link",
            modifier = Modifier.size(18.dp),
        )
    }

    internal val addMemberTitle: @Composable () -> Unit = {
        Text(
            text = "Add member / moderator",
        )
    }

    internal val pubkeyFieldLabel: @Composable () -> Unit = {
        Text(
            text = "npub or hex pubkey",
        )
    }

    internal val customRoleFieldLabel: @Composable () -> Unit = {
        Text(
            text = "Custom role (optional)",
        )
    }

    /**
     * The error color tint marks removal as a destructive action in the current theme.
     */
    internal val removeMemberIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PersonRemove,
            contentDescription = "Remove",
            tint = MaterialTheme.colorScheme.error,
        )
    }

    /**
     * A null contentDescription makes accessibility services skip the icon, so the Share text
     * alone names the button; the 6.dp spacer keeps the icon and text apart inside the row.
     */
    internal val shareButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = "Share",
        )
    }
}
