/*
 * Wraps a Material3 Scaffold with a TopAppBar. The bar's back arrow and the system back action
 * both call onBack. Title, actions and content are passed straight through, and content receives
 * the Scaffold's inner padding.
 */
package tools.relay.relaytools.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A dashboard screen's frame: a top bar with [title], a back arrow and [actions]; system back does the same as the arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BackScaffold(
    title: @Composable () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // Enabled without a condition, so while this screen is composed, system back calls onBack
    // instead of the default back behavior.
    BackHandler { onBack() }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = title,
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } },
                actions = actions
            )
        },
        content = content
    )
}
