/*
 * Gives the lazy list's content type for an index by applying contentType to the note at that
 * position in items.
 */
package tools.relay.relaytools.ui.components

import tools.relay.relaytools.data.Kind11Note

class TopRatedTopicsItemsContentType(
    private val contentType: Function1<Kind11Note, Any?>,
    private val items: List<Kind11Note>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
