/*
 * Renders the card for one lazy-list index; its delete action only stores the list in
 * listToDelete, leaving the actual deletion to whoever reads that state.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import tools.relay.relaytools.data.Nip51List

private class ItemContent(
    private val items: List<Nip51List>,
    private val listToDelete: MutableState<Nip51List?>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // An index outside items throws, so the caller must bound indices by items.size.
        val list = items[index]
        // remember(list) keeps one delete lambda per list across recompositions.
        ListCard(
            list = list,
            onDelete = remember(list) { { listToDelete.value = list } }
        )
    }
}
