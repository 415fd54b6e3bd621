/*
 * Watches the signer manager's state and passes only changes in logged-in status or public key to
 * an AmberStateCollector. It shares with that collector a mutable holder of the last seen pubkey.
 */
package tools.relay.relaytools.ui

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.AmberState

/**
 * Observes Amber signer login state changes and reloads the feed on account switches.
 */
internal class AmberSignerObserver(
    private val manager: AmberSignerManager,
    private val viewModel: RelayProfileViewModel
) {
    suspend fun observe() {
        val lastKnownPubkey = Ref.ObjectRef<String?>()
        // The holder is seeded from the current state before collecting starts. This way the first
        // emission for an account that is already logged in does not count as a switch.
        lastKnownPubkey.element = (manager.state.value as? AmberState.LoggedIn)?.pubKey

        manager.state
            .distinctUntilChanged { old: AmberState, new: AmberState ->
                old is AmberState.LoggedIn == new is AmberState.LoggedIn &&
                    (old as? AmberState.LoggedIn)?.pubKey == (new as? AmberState.LoggedIn)?.pubKey
            }
            .collect(AmberStateCollector(lastKnownPubkey, viewModel))
    }
}
