/*
 * Supplies fixed, parameterless icons and text labels for the group chat screen, each emitting the
 * same content on every call and holding no state. Several are extensions on RowScope or BoxScope,
 * so they can only be called inside Row or Box content lambdas.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Fixed icon and label contents shared by the group chat screen.

@Composable
public fun RowScope.LoadOlderContent() {
    // The null content description leaves the following "Load older" text as the label read by
    // accessibility services.
    Icon(
        imageVector = Icons.Filled.ExpandLess,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
    )
    // The 4.dp gap separates the 16.dp icon from its label inside the row.
    Spacer(Modifier.width(4.dp))
    Text("Load older", style = MaterialTheme.typography.labelMedium)
}

@Composable
public fun LeaveGroupText() {
    Text("Leave group")
}

@Composable
public fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
    )
}

/**
 * The RowScope receiver is unused in the body but limits callers to row content, such as button
 * slots.
 */
@Composable
public fun RowScope.OkText(): Unit = Text("OK")

@Composable
public fun RowScope.JoinGroupText(): Unit = Text("Join group")

@Composable
public fun RowScope.JoinText(): Unit = Text("Join")

@Composable
public fun MissingBlossomServerText() {
    Text("Add a Blossom media server in Settings before attaching media.")
}

/**
 * The BoxScope receiver limits this icon to Box content, and its description gives screen readers
 * a label.
 */
@Composable
public fun BoxScope.GroupInfoIcon() {
    Icon(
        imageVector = Icons.Outlined.Info,
        contentDescription = "Group info",
    )
}

@Composable
public fun DeleteMessageText() {
    Text("Delete message")
}

@Composable
public fun MoreIcon() {
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = "More",
    )
}

@Composable
public fun NoBlossomServersText() {
    Text("No Blossom servers")
}
