/*
 * Hands the signed note JSON, its mentioned pubkeys, the signer and the current relay URL
 * unchanged to the view model's broadcast.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager

internal suspend fun broadcastComposedNote(
    model: RelayProfileViewModel,
    eventJson: String,
    mentionedPubkeys: List<String>,
    amberSignerManager: AmberSignerManager,
    relayUrl: String
) {
    model.broadcastNoteToWriteRelays(eventJson, mentionedPubkeys, amberSignerManager, relayUrl)
}
