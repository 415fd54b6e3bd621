/*
 * Turns a per-item content-type function into a per-index one over the given list.
 */
package tools.relay.relaytools.ui

private class GroupChatItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items.get(index))
}
