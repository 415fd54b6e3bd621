/*
 * Logs connection, disconnection and error events for list operations under one log tag, using
 * debug level for connection changes and error level for failures.
 */
package tools.relay.relaytools.service

import android.util.Log
import tools.relay.relaytools.ConnectionCallback

class Nip51ListsServiceConnectionCallback : ConnectionCallback {
    override fun onConnected(url: String) {
        Log.d("Nip51ListsService", "\u2705 Connected to $url for list operations")
    }

    override fun onDisconnected(url: String) {
        Log.d("Nip51ListsService", "\u274C Disconnected from $url")
    }

    override fun onError(message: String) {
        Log.e("Nip51ListsService", "\u274C Connection error: $message")
    }
}
