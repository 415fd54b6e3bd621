/*
 * Draws one load-older chip for a lazy list item, picking its time increment from the list by
 * index. A click does three things in order: it sets the shared placebo-loading flag to true,
 * calls the load callback with that increment, then sets the loading-options flag to false. Both
 * flags are MutableState objects owned by the caller, so these writes recompose whatever reads
 * them. Chips are never drawn as selected and are disabled while isLoadingOlder is true.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.data.TimeIncrement

/**
 * Item content for the load-older chips: one chip per time increment that
 * shows the placebo loading indicator, requests older topics for that
 * increment and hides the loading options.
 */
internal class UnifiedTopicsChipItem(
    private val items: List<TimeIncrement>,
    private val isLoadingOlder: Boolean,
    private val onLoadOlderTopicsByTime: (TimeIncrement) -> Unit,
    private val showPlaceboLoading: MutableState<Boolean>,
    private val showLoadingOptions: MutableState<Boolean>
) {
    /**
     * Being an operator invoke, an instance is called like a function with the item scope and
     * index.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items' bounds, or the list lookup throws.
        val currentIncrement = items[index]
        FilterChip(
            selected = false,
            onClick = {
                showPlaceboLoading.value = true
                onLoadOlderTopicsByTime(currentIncrement)
                showLoadingOptions.value = false
            },
            label = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription marks the icon as decorative, so the text alone
                    // labels the chip.
                    Icon(
                        imageVector = Icons.Default.AccessTime,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp)
                    )
                    Text(
                        text = currentIncrement.displayName,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            },
            modifier = Modifier.height(32.dp),
            enabled = !isLoadingOlder
        )
    }
}
