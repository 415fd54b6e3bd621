/*
 * Turns a per-item key function into a per-index one over the given list.
 */
package tools.relay.relaytools.ui

private class GroupChatItemsKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items.get(index))
}
