package tools.relay.relaytools.service

import android.util.Log

import tools.relay.relaytools.ConnectionCallback

private const val TAG = "RelayDiscoveryService"

/** Connection callback for discovery relays that logs connections and errors, and reports a failed connection. */
internal class DiscoveryConnectionCallback(private val onFailed: () -> Unit = {}) : ConnectionCallback {
    override fun onConnected(url: String) {
        Log.d(TAG, "🔗 Connected to discovery relay: $url")
    }
    /**
     * Disconnects are expected for discovery relays and are left unlogged.
     */
    override fun onDisconnected(url: String) {}
    override fun onError(message: String) {
        Log.w(TAG, "Discovery relay error: $message")
        onFailed()
    }
}
