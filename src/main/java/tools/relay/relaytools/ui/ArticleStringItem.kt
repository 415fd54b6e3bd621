/*
 * Builds a per-index LazyColumn item lambda that places each string in a 12dp rounded surface
 * coloured with the theme's tertiary container.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** LazyColumn item content that shows each string in a rounded tertiary surface. */
internal fun ArticleStringItem(items: List<String>): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val s = items[index]
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.tertiaryContainer,
        ) {
            ArticleStringContent(s)
        }
    }
