/*
 * Sets the selected user to the passed pubkey and, when a profile callback is supplied, requests
 * just that pubkey's profile.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState

internal class ProfileRequestPubkeySelector3(
    private val onRequestProfiles: ((List<String>) -> Unit)?,
    private val selectedUserPubkey: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(pubkey: String) {
        selectedUserPubkey.value = pubkey
        onRequestProfiles?.invoke(listOf(pubkey))
    }
}
