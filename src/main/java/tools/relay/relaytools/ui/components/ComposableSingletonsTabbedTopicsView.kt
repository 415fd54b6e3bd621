/*
 * Keeps list spacers and a back icon as top-level composable values, so each is a single shared
 * instance. The spacers take a LazyItemScope receiver, so each can be passed directly as the
 * content of a lazy list item and adds 32 dp of vertical space.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas that don't capture anything, kept as singletons
 * rather than new lambda instances on every recomposition.
 */

internal val spacerItemFirst: @androidx.compose.runtime.Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(32.dp))
}

/**
 * Draws the same 32 dp spacer as spacerItemFirst.
 */
internal val spacerItemSecond: @androidx.compose.runtime.Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(32.dp))
}

internal val spacerItemThird: @androidx.compose.runtime.Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(32.dp))
}

/**
 * The auto-mirrored arrow flips horizontally in right-to-left layouts, and the onSurface tint is
 * read from the theme when the icon is drawn.
 */
internal val backIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        modifier = androidx.compose.ui.Modifier.size(24.dp),
        tint = androidx.compose.material3.MaterialTheme.colorScheme.onSurface
    )
}
