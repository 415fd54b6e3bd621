/*
 * Sends the same upvote as onAddTopicReaction, targeting the topic's id and author pubkey on the
 * given relay.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.Kind11Note

suspend fun onAddTopicReactionAgain(
    relayProfileViewModel: RelayProfileViewModel,
    actualRelayUrl: String,
    topic: Kind11Note,
    amberSignerManager: AmberSignerManager
) {
    // The arguments match onAddTopicReaction exactly, so both paths submit the same upvote.
    relayProfileViewModel.submitReaction(
        relayUrl = actualRelayUrl,
        targetEventId = topic.id,
        targetAuthorPubkey = topic.pubkey,
        isUpvote = true,
        amberSignerManager = amberSignerManager
    )
}
