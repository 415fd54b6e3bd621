package tools.relay.relaytools.ui

/**
 * Maps an item index to the content type of the item at that index.
 */
internal sealed interface UnifiedTopicsContentType : (Int) -> Any? {
    class Inner(
        private val contentType: (Any?) -> Any?,
        private val items: List<Any?>
    ) : UnifiedTopicsContentType {
        /**
         * Throws IndexOutOfBounds for an index outside items, so items must be the same list the
         * lazy layout was given.
         */
        override fun invoke(index: Int): Any? = contentType(items[index])
    }
}
