/*
 * Turns a list index into a lazy-list key by applying key to the note at that index; an index
 * outside items throws.
 */
package tools.relay.relaytools.ui.components

import tools.relay.relaytools.data.Kind11Note

class TopRatedTopicsItemsKey(
    private val key: Function1<Kind11Note, Any>,
    private val items: List<Kind11Note>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
