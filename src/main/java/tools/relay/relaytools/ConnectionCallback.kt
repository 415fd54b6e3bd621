package tools.relay.relaytools

/**
 * Callback interface for relay connection events
 */
interface ConnectionCallback {
    /**
     * Called with the relay URL that connected.
     */
    fun onConnected(url: String)
    fun onDisconnected(url: String)
    /**
     * Carries only a message, not a URL.
     */
    fun onError(message: String)
}
