package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun searchPlaceholderText() {
    Text("Search, or paste an id / nevent / npub")
}

@Composable
private fun backIcon() {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
    )
}

@Composable
private fun clearIcon() {
    Icon(
        Icons.Default.Clear,
        contentDescription = "Clear",
    )
}

/**
 * Declared on RowScope, so it can only be called inside a Row, such as a button's content.
 */
@Composable
private fun RowScope.meText() {
    Text("me")
}

@Composable
private fun clearObserverIcon() {
    Icon(
        Icons.Default.Clear,
        contentDescription = "Clear observer",
    )
}

@Composable
private fun observerLabel() {
    Text("Observer (npub or hex)")
}

/**
 * Drawn at 18dp rather than the default icon size, so it stays small next to the item it removes.
 */
@Composable
private fun removeIcon() {
    Icon(
        Icons.Default.Close,
        contentDescription = "Remove",
        modifier = Modifier.size(18.dp),
    )
}

@Composable
private fun reasonLabel() {
    Text("Reason (optional)")
}

@Composable
private fun deleteResultsText() {
    Text("Delete results")
}

/**
 * contentDescription is null, so screen readers skip this icon; whatever sits next to it has to
 * carry the meaning.
 */
@Composable
private fun deleteForeverIcon() {
    Icon(
        Icons.Default.DeleteForever,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error,
    )
}

/**
 * The error color and bold weight set the destructive confirm apart from the plain Cancel shown
 * beside it.
 */
@Composable
private fun RowScope.deleteButton() {
    Text("Delete", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.cancelDeleteButton() {
    Text("Cancel")
}

/**
 * contentDescription is null, so the icon is skipped by accessibility services and the history
 * entry's own text must say what it is.
 */
@Composable
private fun historyIcon() {
    Icon(
        Icons.Default.History,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
    )
}

@Composable
private fun RowScope.clearAllButton() {
    Text("Clear all")
}

/**
 * Dimmed to half alpha and padded on both axes so the empty list still fills a row and reads as
 * secondary.
 */
@Composable
private fun LazyItemScope.noRecentSearchesText() {
    Text(
        text = "No recent searches",
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Only top and bottom padding are set vertically, which keeps this header tight above the first
 * entry.
 */
@Composable
private fun LazyItemScope.recentLabel() {
    Text(
        text = "Recent",
        modifier = Modifier.padding(start = 24.dp, top = 12.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * Styled like the delete confirm in the error color, since going on with the sweep is the
 * destructive choice.
 */
@Composable
private fun RowScope.continueSweepButton() {
    Text("Continue sweep", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.dismissButton() {
    Text("Dismiss")
}

@Composable
private fun RowScope.cancelSweepButton() {
    Text("Cancel")
}

@Composable
private fun RowScope.dismissDialogButton() {
    Text("Dismiss")
}

@Composable
private fun loadAllButton() {
    Text("Load All")
}
