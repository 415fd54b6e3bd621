/*
 * Maps a list index to the content type of the item at that index.
 */
package tools.relay.relaytools.ui

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? by { index ->
    contentType(items[index])
}
