/*
 * Reacts to each distinct signer state. Every logged-in state force-refreshes the user profile and
 * relay list, and a change from one known pubkey to a different one also reloads the feed.
 */
package tools.relay.relaytools.ui

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.AmberState

/**
 * Collects distinct Amber state changes and propagates profile refreshes
 * or feed reloads when the logged-in account changes.
 */
internal class AmberStateCollector(
    private val lastKnownPubkey: Ref.ObjectRef<String?>,
    private val viewModel: RelayProfileViewModel
) : FlowCollector<AmberState> {
    override suspend fun emit(value: AmberState) {
        val currentPubkey = (value as? AmberState.LoggedIn)?.pubKey
        // A switch needs both a remembered pubkey and a new, different one, so a first login or a
        // logout never counts as a switch.
        val isAccountSwitch = lastKnownPubkey.element != null && currentPubkey != null && lastKnownPubkey.element != currentPubkey

        if (value is AmberState.LoggedIn) {
            Log.d("RelayProfileViewModel", "🔐 VM observed Amber LoggedIn → force-refresh user profile + relay list")
            viewModel.relayProfileService?.fetchLoggedInUserProfile(forceRefresh = true)
        }

        if (isAccountSwitch) {
            Log.w("RelayProfileViewModel", "🔄 ACCOUNT_SWITCH: ${lastKnownPubkey.element?.take(8)}… → ${currentPubkey?.take(8)}… (reloading feed)")
            viewModel.onAmberAccountSwitched()
        }

        // A logout leaves the old pubkey in place, so the sequence A, then logged out, then B is
        // still treated as a switch.
        if (currentPubkey != null) lastKnownPubkey.element = currentPubkey
    }
}
