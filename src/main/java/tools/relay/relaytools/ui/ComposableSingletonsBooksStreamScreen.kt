/*
 * Supplies reusable composable content for a screen: a back icon, a search icon, a centered book
 * illustration and four small period labels (1d, 1w, 1mo, 1y). Each piece is a composable function
 * wrapped in a lambda. The icon lambdas come from getter functions, while the label lambdas are
 * top-level vals. The RowScope labels only fit slots that supply a Row scope.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun invokeBackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
}

@Composable
fun invokeSearchIcon() {
    Icon(Icons.Default.Search, "Search")
}

@Composable
fun invokeBookIcon() {
    // Fills whatever space the parent offers and centers a fixed 48dp icon inside it, so the icon
    // keeps its size in any slot.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A null description makes accessibility services skip this decorative icon, and the tint
        // follows the theme's onPrimaryContainer colour.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.MenuBook,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

@Composable
fun RowScope.invokeLabel1d() {
    Text("1d", style = MaterialTheme.typography.labelSmall)
}

@Composable
fun RowScope.invokeLabel1w() {
    Text("1w", style = MaterialTheme.typography.labelSmall)
}

@Composable
fun RowScope.invokeLabel1mo() {
    Text("1mo", style = MaterialTheme.typography.labelSmall)
}

@Composable
fun RowScope.invokeLabel1y() {
    Text("1y", style = MaterialTheme.typography.labelSmall)
}

internal fun getBackIconLambda(): @Composable () -> Unit = { invokeBackIcon() }

internal fun getSearchIconLambda(): @Composable () -> Unit = { invokeSearchIcon() }

internal fun getBookIconLambda(): @Composable () -> Unit = { invokeBookIcon() }

// Shared row-content lambdas for the period labels
internal val label1dLambda: @Composable RowScope.() -> Unit = {
    invokeLabel1d()
}

/**
 * Like label1dLambda, each label val is built once when the file's top-level properties are
 * initialized and is shared by every caller.
 */
internal val label1wLambda: @Composable RowScope.() -> Unit = {
    invokeLabel1w()
}

internal val label1moLambda: @Composable RowScope.() -> Unit = {
    invokeLabel1mo()
}

internal val label1yLambda: @Composable RowScope.() -> Unit = {
    invokeLabel1y()
}
