package tools.relay.relaytools.ui.components

// Default content type for grouped author notes: none
internal object GroupedAuthorNotesAuthorCache : (Any?) -> Any? {
    /**
     * Always returns null, so every grouped author note gets the same content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
