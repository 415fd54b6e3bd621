/*
 * Maps an index to the content type that contentType returns for the item at that index.
 */
package tools.relay.relaytools.ui

private class AssertionCardItemBinder(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
