package tools.relay.relaytools.ui

/** Maps an index of the pictures grid to the content type of the item at that position. */
class PicturesGridItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items, so the item count must match.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
