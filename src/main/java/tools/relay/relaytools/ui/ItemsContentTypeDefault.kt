package tools.relay.relaytools.ui

// Default content type for list items: no item declares one.
object ItemsContentTypeDefault : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all items under a single shared content type.
     */
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") item: Any?,
    ): Nothing? = null
}
