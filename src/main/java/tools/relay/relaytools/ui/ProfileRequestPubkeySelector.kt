/*
 * Click handler for a participant that records the tapped pubkey as the selected user, then
 * requests that single profile when a profile callback exists.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState

internal class ProfileRequestPubkeySelector(
    private val onRequestProfiles: ((List<String>) -> Unit)?,
    private val selectedUserPubkey: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(participantPubkey: String) {
        selectedUserPubkey.value = participantPubkey
        onRequestProfiles?.invoke(listOf(participantPubkey))
    }
}
