/*
 * Turns a per-list key function into an index lookup by passing items[index] to key.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.Nip51List

private class ItemsKeyLookup(
    private val key: (Nip51List) -> Any?,
    private val items: List<Nip51List>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
