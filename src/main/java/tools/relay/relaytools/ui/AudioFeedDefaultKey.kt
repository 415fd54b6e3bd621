package tools.relay.relaytools.ui

/** Default content type for the audio feed items: none. */
object AudioFeedDefaultKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so no item gets its own type.
     */
    override fun invoke(item: Any?): Any? = null
}
