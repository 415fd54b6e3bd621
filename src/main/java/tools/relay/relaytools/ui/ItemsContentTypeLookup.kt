/*
 * Turns a per-list content-type function into an index lookup by passing items[index] to
 * contentType.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Nip51List

private class ItemsContentTypeLookup(
    private val contentType: (Nip51List) -> Any?,
    private val items: List<Nip51List>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
