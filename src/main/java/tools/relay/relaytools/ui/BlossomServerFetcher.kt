/*
 * Gathers candidate relays for a pubkey and asks the relay info service for that pubkey's
 * published Blossom server list. The result is then applied on the main thread through
 * SyncBlossomServersAction.
 */
package tools.relay.relaytools.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Helper for fetching Blossom server list for sync action. */
private class BlossomServerFetcher(
    private val viewModel: RelayProfileViewModel,
    private val pubkey: String,
    private val relayUrl: String,
    private val scope: CoroutineScope,
    private val blossomContext: Context,
) {
    suspend fun run() {
        // The order is the pubkey's relay list, then profile relays, then relayUrl. Blanks are
        // dropped and distinct keeps first copies, so relayUrl is still searched without a profile
        // service.
        val searchRelays = buildList {
            viewModel.profileService?.getRelayList(pubkey)?.relays?.let { relays ->
                addAll(relays.map { it.url })
            }
            addAll(viewModel.getRelayInfoService().getProfileRelays())
            add(relayUrl)
        }.filter { it.isNotBlank() }.distinct()

        val servers = viewModel.getRelayInfoService().fetchBlossomServerList(pubkey, searchRelays)
        // Only the sync step is moved to Dispatchers.Main, because it shows toasts.
        scope.launch(Dispatchers.Main) {
            SyncBlossomServersAction(servers, viewModel, blossomContext).run()
        }
    }
}
