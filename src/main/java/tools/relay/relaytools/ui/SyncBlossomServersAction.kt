/*
 * Stores a fetched Blossom server list in the relay info service and reports the outcome to the
 * user as a short toast.
 */
package tools.relay.relaytools.ui

import android.content.Context
import android.widget.Toast

internal class SyncBlossomServersAction(
    private val servers: List<String>,
    private val viewModel: RelayProfileViewModel,
    private val blossomContext: Context,
) {
    fun run() {
        // An empty result leaves the stored servers untouched, so finding no list never clears
        // them.
        if (servers.isNotEmpty()) {
            viewModel.getRelayInfoService().blossomServers = servers
            Toast.makeText(blossomContext, "Synced ${servers.size} Blossom server(s)", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(blossomContext, "No published Blossom server list found", Toast.LENGTH_SHORT).show()
        }
    }
}
