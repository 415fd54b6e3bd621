package tools.relay.relaytools.data

/**
 * Holds the app-wide handler that incoming group links are routed to.
 */
object GroupLinkRouter {
    /**
     * Volatile so that a handler set on one thread is seen by link routing on another.
     */
    @Volatile
    var handler: ((relayUrl: String, invite: String, name: String) -> Unit)? = null
}
