/*
 * Holds fixed composable lambdas for the spider management screen, each stored once as a top-level
 * value so every use shares one instance. None reads state, and each one's receiver type
 * (RowScope, LazyItemScope or none) limits where it can be invoked.
 */
package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable content used by the spider management screen.

internal val unavailableCard: @Composable LazyItemScope.() -> Unit = {
    ManagementSectionCard(
        title = "Unavailable",
        subtitle = "This relay does not expose getspidersettings."
    ) { }
}


/**
 * The RowScope receiver means this can only be invoked inside a Row-scoped slot.
 */
internal val addLabel: @Composable RowScope.() -> Unit = {
    Text("Add")
}


/**
 * Drawn in the theme's error color, unlike addLabel and cancelLabel, which use the default text
 * color.
 */
internal val clearLabel: @Composable RowScope.() -> Unit = {
    Text("Clear", color = MaterialTheme.colorScheme.error)
}


/**
 * The LazyItemScope receiver makes this usable only as lazy list item content, padded 16dp
 * horizontally and 6dp vertically.
 */
internal val spiderHelpText: @Composable LazyItemScope.() -> Unit = {
    HelpText(
        "The spider follows the outbox model: for each owner it finds the relays their follows write to (NIP-65) and streams those posts into this relay. Changes here rebuild the spider within a few seconds; watermarks persist, so nothing is re-fetched.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
    )
}


/**
 * Has no receiver, so it fits any plain composable slot.
 */
internal val secretKeyHint: @Composable () -> Unit = {
    Text("Never returned by the relay once set; only the derived pubkey is shown above.")
}


internal val cancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}


/**
 * Uses size rather than height, so the spacer is 16dp in both width and height.
 */
internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(16.dp))
}


/**
 * The 64-char hex format is only stated to the user; this lambda does no validation.
 */
internal val newSecretKeyLabel: @Composable () -> Unit = {
    Text("New secret key (64-char hex)")
}


/**
 * SemiBold weight sets this label apart from the regular-weight Add and Cancel labels.
 */
internal val setKeyLabel: @Composable RowScope.() -> Unit = {
    Text("Set key", fontWeight = FontWeight.SemiBold)
}


internal val addSpiderOwnerTitle: @Composable () -> Unit = {
    Text("Add spider owner")
}


internal val liveCoverageLabel: @Composable RowScope.() -> Unit = {
    Text("Live coverage under Status & Health")
}


/**
 * Drawn at 18dp in the error color; contentDescription gives accessibility services the text
 * "Remove owner".
 */
internal val removeOwnerIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = "Remove owner",
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.error
    )
}
