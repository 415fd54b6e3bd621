/*
 * Adds or removes one author pubkey in the expanded-authors set held in Compose state.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.MutableState

/**
 * Toggle author expansion state.
 */
internal fun toggleAuthorExpansion(
    authorPubkey: String,
    expandedAuthors: MutableState<Set<String>>,
    isExpanded: Boolean
) {
    // A new set is assigned rather than mutated, so readers of the state see the change.
    expandedAuthors.value = if (isExpanded) {
        expandedAuthors.value - authorPubkey
    } else {
        expandedAuthors.value + authorPubkey
    }
}
