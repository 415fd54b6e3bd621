/*
 * Publishes the Blossom server list currently held by the relay info service. It goes to the
 * pubkey's write relays plus relayUrl, and success and error callbacks are reported as toasts on
 * the main thread.
 */
package tools.relay.relaytools.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Helper for publishing a Blossom server list to relays. */
private class BlossomServerPublisher(
    private val viewModel: RelayProfileViewModel,
    private val pubkey: String,
    private val relayUrl: String,
    private val scope: CoroutineScope,
    private val blossomContext: Context,
) {
    suspend fun run() {
        // Only entries marked write are kept. With no profile service or relay list, this stays
        // empty and publishing targets relayUrl alone.
        val writeRelays = buildList {
            viewModel.profileService?.getRelayList(pubkey)?.relays?.let { relays ->
                addAll(relays.filter { it.write }.map { it.url })
            }
        }
        // relayUrl is appended last, so distinct drops it when it is already a write relay.
        val publishRelays = (writeRelays + relayUrl).filter { it.isNotBlank() }.distinct()
        viewModel.getRelayInfoService().publishBlossomServerList(
            viewModel.getRelayInfoService().blossomServers,
            publishRelays,
            { msg ->
                scope.launch(Dispatchers.Main) {
                    // Each callback posts its toast to Dispatchers.Main in scope, so the service
                    // may invoke it from any thread.
                    ShowMessageToastAction(blossomContext, msg).show()
                }
            },
            { err ->
                scope.launch(Dispatchers.Main) {
                    ShowErrorToastAction(blossomContext, err).show()
                }
            },
        )
    }
}
