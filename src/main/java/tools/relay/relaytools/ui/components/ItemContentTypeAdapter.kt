package tools.relay.relaytools.ui.components

/**
 * Maps an item index to the content type of the item at that index.
 */
internal class ItemContentTypeAdapter(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if index is outside items, so items must be the same list
     * the lazy list was given.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
