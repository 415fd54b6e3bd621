/*
 * Marks the given author pubkey as selected, then requests its profile as a one-element list; a
 * null callback leaves only the selection updated.
 */
package tools.relay.relaytools.ui

import androidx.compose.runtime.MutableState

internal class ProfileRequestPubkeySelector2(
    private val onRequestProfiles: ((List<String>) -> Unit)?,
    private val selectedUserPubkey: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(authorPubkey: String) {
        selectedUserPubkey.value = authorPubkey
        onRequestProfiles?.invoke(listOf(authorPubkey))
    }
}
