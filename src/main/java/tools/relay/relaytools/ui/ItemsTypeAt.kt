/*
 * Maps a list index to the content type of the item at that position.
 */
package tools.relay.relaytools.ui

class ItemsTypeAt(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
