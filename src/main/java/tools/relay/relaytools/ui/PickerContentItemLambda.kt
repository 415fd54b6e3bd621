/*
 * Renders one entry of a lazy relay-set list. invoke looks up the set at the given index, derives
 * its title, subtitle and expanded state, and passes them with action and content slots to
 * ListGroup. Every behaviour comes from the constructor's callbacks and lookups, and this class
 * only wires them per item. Collapse state is kept by the caller in collapsedCards, keyed by
 * RelaySetsManager.cardKeyFor, and changes only through onToggleCard.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.Function4
import tools.relay.relaytools.data.RelaySet
import tools.relay.relaytools.data.RelaySetsManager

/**
 * Item content of the relay set list in the picker: one collapsible card per set.
 */
class PickerContentItemLambda(
    private val items: List<RelaySet>,
    private val collapsedCards: Set<String>,
    private val onToggleCard: (String) -> Unit,
    private val onEditSet: (RelaySet) -> Unit,
    private val onDeleteSet: (RelaySet) -> Unit,
    private val currentRelay: String,
    private val onSelectRelay: (String) -> Unit,
    private val iconLookup: (String) -> ImageVector,
    private val isFavorite: (String) -> Boolean,
    private val onToggleFavorite: (String) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // If changed does not already record whether scope changed, the composer is asked and the
        // answer is folded into dirty. index gets the same treatment below.
        if (changed and 0x6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        }
        // The body runs only when dirty reports a changed input or the composer requires
        // execution. Otherwise the previous output is kept through skipToGroupEnd.
        if (composer.shouldExecute(dirty and 0x93 != 0x92, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // index comes from the lazy list and has to lie within items, or this lookup throws.
            val set = items[index]
            composer.startReplaceGroup(286221931)
            val cardKey = RelaySetsManager.cardKeyFor(set)
            val relayCount = set.relayCount
            val displayName = set.displayName
            val plural = if (relayCount == 1) "" else "s"
            val cleanDescription = set.description?.takeIf { it.isNotBlank() }
            val descriptionSuffix = cleanDescription?.let { " \u2022 $it" } ?: ""
            // For 1 relay with description "work" this gives "Published to nostr • 1 relay •
            // work". For 3 relays with a blank or null description it gives "Published to nostr •
            // 3 relays".
            val cardSubtitle = "Published to nostr \u2022 $relayCount relay$plural$descriptionSuffix"
            val cloudUpload = Icons.Default.CloudUpload
            // Cards are expanded by default, and only keys present in collapsedCards render
            // collapsed.
            val isCardExpanded = cardKey !in collapsedCards
            val changedToggleKey = composer.changed(onToggleCard) or composer.changed(cardKey)
            val rememberToggle = composer.rememberedValue()
            val toggleValue: PickerSetToggle
            // The toggle handler is remembered across recompositions. It is rebuilt only on first
            // composition, when nothing is stored yet, or when onToggleCard or the card key
            // changes.
            if (changedToggleKey || rememberToggle === Composer.Companion.Empty) {
                toggleValue = PickerSetToggle(onToggleCard, cardKey)
                composer.updateRememberedValue(toggleValue)
            } else {
                toggleValue = rememberToggle as PickerSetToggle
            }
            // The actions and content slots are remembered composable lambdas built from this
            // item's set and the relevant callbacks.
            val actionsLambda = rememberComposableLambda(121892256, true, PickerSetActions(onEditSet, set, onDeleteSet), composer, 54)
            val contentLambda = rememberComposableLambda(-418252995, true, PickerSetContent(set, relayCount, currentRelay, onSelectRelay, iconLookup, isFavorite, onToggleFavorite), composer, 54)
            ListGroup(displayName, cardSubtitle, cloudUpload, isCardExpanded, toggleValue, actionsLambda, contentLambda, composer, 1769472, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
