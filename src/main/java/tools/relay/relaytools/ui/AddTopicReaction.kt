/*
 * Upvotes a topic note by sending its id and author pubkey to the view model's reaction submission
 * for the given relay.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.Kind11Note

suspend fun onAddTopicReaction(
    relayProfileViewModel: RelayProfileViewModel,
    actualRelayUrl: String,
    topic: Kind11Note,
    amberSignerManager: AmberSignerManager
) {
    // Passing isUpvote as true marks this reaction as an upvote.
    relayProfileViewModel.submitReaction(
        relayUrl = actualRelayUrl,
        targetEventId = topic.id,
        targetAuthorPubkey = topic.pubkey,
        isUpvote = true,
        amberSignerManager = amberSignerManager
    )
}
