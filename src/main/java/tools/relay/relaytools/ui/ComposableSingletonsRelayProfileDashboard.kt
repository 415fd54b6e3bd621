/*
 * Stateless composable fragments that show fixed text labels, a loading card and a bolt icon
 * tinted with the theme's error color; they can be called in any order, and the RowScope or
 * LazyItemScope receivers limit where some of them compile.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import tools.relay.relaytools.ui.components.LoadingCard

@Composable
internal fun RowScope.renderSignAuthRequest() {
    Text(text = "Sign Auth Request")
}

@Composable
internal fun LazyItemScope.renderLoadingRelayProfile() {
    LoadingCard("Loading relay profile...")
}

@Composable
internal fun RowScope.renderZapOkButton() {
    Text(text = "OK")
}

@Composable
internal fun RowScope.renderZapReplyOkButton() {
    Text(text = "OK")
}

@Composable
internal fun RowScope.renderOpenText() {
    Text(text = "Open")
}

@Composable
internal fun renderZapArticleIcon() {
        Icon(
            imageVector = Icons.Filled.Bolt,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
}

@Composable
internal fun renderBoltIcon() {
    Icon(
        imageVector = Icons.Filled.Bolt,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error
    )
}

@Composable
internal fun RowScope.renderDialogOkButton() {
    Text(text = "OK")
}

@Composable
internal fun renderZapReplyIcon() {
            Icon(
                imageVector = Icons.Filled.Bolt,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error
            )
}

@Composable
internal fun RowScope.renderCancelButton() {
    Text(text = "Cancel")
}

@Composable
internal fun renderCannotZapArticleText() {
        Text(text = "Cannot Zap Article")
}

@Composable
internal fun renderCannotSendZapReplyText() {
            Text(text = "Cannot Send Zap Reply")
}
