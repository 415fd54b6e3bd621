/*
 * Maps a list index to the key of the item at that index.
 */
package tools.relay.relaytools.ui

private class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? by { index ->
    key(items[index])
}
