/*
 * Shared Compose pieces for the management screens: fixed-text labels, icons and a centred loading
 * spinner for lazy lists. Labels declared on `RowScope` can only be called inside a row scope,
 * such as a Material3 button's content, and `loadingIndicator` only inside a lazy list item. No
 * state is kept, so the pieces can be called in any order.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Empty `RowScope` content that draws nothing. */
@Composable
internal fun RowScope.emptyRowSpacer() {
}

/** Empty `RowScope` content that draws nothing. */
@Composable
internal fun RowScope.emptyRowContent() {
}

/** Loading placeholder shown as a list item. */
@Composable
internal fun LazyItemScope.loadingIndicator() {
    // The box fills the item width and centres the spinner, and its 24 dp padding on every side
    // makes the item 28 + 48 = 76 dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the spinner is indeterminate and keeps turning until the
        // item is removed.
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            strokeWidth = 2.dp,
        )
    }
}

@Composable
internal fun RowScope.retryLabel() {
    Text("Retry")
}

@Composable
internal fun RowScope.cancelLabel() {
    Text("Cancel")
}

@Composable
internal fun RowScope.loadLabel() {
    Text("Load")
}

@Composable
internal fun refreshIcon() {
    // The description is read aloud by screen readers, which matters when the icon is shown
    // without text.
    Icon(imageVector = Icons.Default.Refresh, contentDescription = "Refresh")
}

@Composable
internal fun backIcon() {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}

@Composable
internal fun copyHexIcon() {
    // A null description makes screen readers skip this icon, so its meaning must come from text
    // shown with it.
    Icon(imageVector = Icons.Default.ContentCopy, contentDescription = null)
}

@Composable
internal fun copyHexPubkeyLabel() = Text("Copy hex pubkey")

@Composable
internal fun copyNpubIcon() {
    Icon(imageVector = Icons.Default.ContentCopy, contentDescription = null)
}

@Composable
internal fun copyNpubLabel() = Text("Copy npub")

@Composable
internal fun reasonLabel() = Text("Reason (optional)")

@Composable
internal fun inheritLabel() = Text("Inherit")

@Composable
internal fun offLabel() = Text("Off")

@Composable
internal fun onLabel() = Text("On")

/**
 * This shows the same text as `retryLabel`, but the two are separate, so editing one leaves the
 * other unchanged.
 */
@Composable
internal fun RowScope.retryActionLabel() {
    Text("Retry")
}

@Composable
internal fun RowScope.cancelActionLabel() {
    Text("Cancel")
}
