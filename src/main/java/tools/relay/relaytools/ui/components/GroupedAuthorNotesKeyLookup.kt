/*
 * Turns a per-item key function into an index lookup applied to items[index].
 */
package tools.relay.relaytools.ui.components

import tools.relay.relaytools.data.GroupedAuthorNote

internal class GroupedAuthorNotesKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<GroupedAuthorNote>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
