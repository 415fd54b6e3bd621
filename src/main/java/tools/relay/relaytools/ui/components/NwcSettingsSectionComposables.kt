/*
 * Supplies the fixed text and icon content for a wallet connection settings section: button
 * labels, a title, an input placeholder, a "Connected" badge and a privacy notice. None of it
 * holds state. Each function emits constant strings and reads colours and type styles from
 * MaterialTheme during composition. The icon-bearing labels all follow the same order: an icon,
 * then an addHorizontalSpacer call, then the text.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.addHorizontalSpacer

@Composable
fun cancelLabel(scope: RowScope) {
    Text("Cancel")
}

@Composable
fun scanQrLabel(scope: RowScope) {
    // A null contentDescription marks the icon as decorative, so accessibility services read only
    // the "Scan QR" text that follows.
    Icon(
        imageVector = Icons.Default.QrCodeScanner,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    addHorizontalSpacer(8f, Modifier)
    Text("Scan QR")
}

@Composable
fun pasteLabel(scope: RowScope) {
    Icon(
        imageVector = Icons.Default.ContentPaste,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    addHorizontalSpacer(8f, Modifier)
    Text("Paste")
}

@Composable
fun connectionStringTitle() {
    Text("NWC Connection String")
}

@Composable
fun disconnectLabel(scope: RowScope) {
    // This icon is 16dp with a 6f gap, smaller than the 18dp icon and 8f gap in the scan and paste
    // labels.
    Icon(
        imageVector = Icons.Default.LinkOff,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
    )
    addHorizontalSpacer(6f, Modifier)
    Text("Disconnect")
}

@Composable
fun connectionInfoContent(scope: ColumnScope) {
    // Top alignment keeps the icon level with the first line of the notice when the long text
    // wraps onto several lines.
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon and the text both use onSurfaceVariant, so the notice reads as one muted block.
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        addHorizontalSpacer(8f, Modifier)
        Text(
            text = "The connection string contains your wallet's relay URL and a secret key. Keep it private!",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
fun connectWalletLabel() {
    Text("Connect Wallet")
}

@Composable
fun connectedLabel() {
    // The padding is applied to the text itself, which gives the badge its inner space. The
    // onPrimaryContainer colour role is meant for content drawn on a primaryContainer surface.
    Text(
        text = "Connected",
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
    )
}

@Composable
fun connectionStringPlaceholder() {
    // The placeholder shows the scheme that a pasted or scanned connection string begins with.
    Text("nostr+walletconnect://...")
}

@Composable
fun scanQrCodeLabel(scope: RowScope) {
    // This uses the same layout and sizes as scanQrLabel and differs only in its longer text.
    Icon(
        imageVector = Icons.Default.QrCodeScanner,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    addHorizontalSpacer(8f, Modifier)
    Text("Scan QR Code")
}

@Composable
fun connectLabel(scope: RowScope) {
    Text("Connect")
}
