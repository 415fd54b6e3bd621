/*
 * Removes a vote on a topic by sending a reaction with isUpvote false for the topic's id and
 * author pubkey.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.Kind11Note

suspend fun onRemoveTopicReaction(
    relayProfileViewModel: RelayProfileViewModel,
    actualRelayUrl: String,
    topic: Kind11Note,
    amberSignerManager: AmberSignerManager
) {
    relayProfileViewModel.submitReaction(
        relayUrl = actualRelayUrl,
        targetEventId = topic.id,
        targetAuthorPubkey = topic.pubkey,
        isUpvote = false,
        amberSignerManager = amberSignerManager
    )
}
