/*
 * Hands a new topic's title, content and chosen hashtags to the view model, which builds the topic
 * and submits it to the given relay.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager

suspend fun createTopicAndSubmit(
    relayProfileViewModel: RelayProfileViewModel,
    actualRelayUrl: String,
    title: String,
    content: String,
    selectedHashtags: List<String>,
    amberSignerManager: AmberSignerManager,
    broadcastToOwnRelays: Boolean
) {
    // selectedHashtags is passed as hashtags, and broadcastToOwnRelays is passed as
    // broadcastToUserRelays.
    relayProfileViewModel.createAndSubmitTopic(
        relayUrl = actualRelayUrl,
        title = title,
        content = content,
        hashtags = selectedHashtags,
        amberSignerManager = amberSignerManager,
        broadcastToUserRelays = broadcastToOwnRelays
    )
}
