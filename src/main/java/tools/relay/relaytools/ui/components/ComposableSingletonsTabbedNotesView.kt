/*
 * Holds Material icons as top-level composable values, so every caller that passes one as icon
 * content shares a single lambda instance. Each value draws one Icons.Default vector at a fixed dp
 * size. The tinted ones read MaterialTheme.colorScheme only when invoked, so they follow the theme
 * around the call site. The note and author navigation icons reuse the same two vectors and differ
 * only in content description.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.VerticalAlignTop
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas that don't capture anything, kept as singletons
 * rather than new lambda instances on every recomposition.
 */

internal val previousNoteIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Default.VerticalAlignTop,
        contentDescription = "Previous note",
        modifier = androidx.compose.ui.Modifier.size(24.dp)
    )
}

/**
 * A null contentDescription marks the clock as decorative, so accessibility services skip it. At
 * 16 dp it is the smallest icon here.
 */
internal val accessTimeIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Default.AccessTime,
        contentDescription = null,
        modifier = androidx.compose.ui.Modifier.size(16.dp)
    )
}

/**
 * The 0.6 alpha lowers the opacity of the onSurface colour, giving a muted tint beside the
 * primary-tinted new-post icon.
 */
internal val searchIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Default.Search,
        contentDescription = "Search",
        modifier = androidx.compose.ui.Modifier.size(26.dp),
        tint = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    )
}

/**
 * This shares the Download vector with nextAuthorIcon, so screen readers can tell the two apart
 * only by their descriptions.
 */
internal val nextNoteIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Default.Download,
        contentDescription = "Next note",
        modifier = androidx.compose.ui.Modifier.size(24.dp)
    )
}

/**
 * At 26 dp, like searchIcon, this is two dp larger than the navigation icons.
 */
internal val newPostIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Default.Edit,
        contentDescription = "New Post",
        modifier = androidx.compose.ui.Modifier.size(26.dp),
        tint = androidx.compose.material3.MaterialTheme.colorScheme.primary
    )
}

/**
 * Same vector, size and default tint as nextNoteIcon, so only the content description differs.
 */
internal val nextAuthorIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Default.Download,
        contentDescription = "Next author",
        modifier = androidx.compose.ui.Modifier.size(24.dp)
    )
}

internal val previousAuthorIcon: @androidx.compose.runtime.Composable () -> Unit = {
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Default.VerticalAlignTop,
        contentDescription = "Previous author",
        modifier = androidx.compose.ui.Modifier.size(24.dp)
    )
}
