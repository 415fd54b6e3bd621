/*
 * Renders one relay broadcast result as a lazy-list card tinted with the theme's primary colour at
 * 10% alpha, with the label from RelayUrlPrimaryLabel as its body.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tools.relay.relaytools.service.RelayBroadcastResult

/**
 * Captures items and returns a per-index item lambda; the index must be inside items' bounds, or
 * items[index] throws before any card is drawn.
 */
internal fun resultItemContent(
    items: List<RelayBroadcastResult>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val result = items[index]
    Card(
        modifier = Modifier.wrapContentWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
        ),
        content = RelayUrlPrimaryLabel(result = result),
    )
}
