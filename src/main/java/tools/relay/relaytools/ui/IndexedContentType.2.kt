package tools.relay.relaytools.ui

private class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Adapts an item-based content type to index lookup; index must be within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
