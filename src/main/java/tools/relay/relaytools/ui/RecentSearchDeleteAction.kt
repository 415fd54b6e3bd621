/*
 * Binds a delete callback to one recent search, handing over only its query text.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.RecentSearch

internal class RecentSearchDeleteAction(
    private val onDelete: (String) -> Unit,
    private val recent: RecentSearch,
) : () -> Unit {
    override operator fun invoke() {
        onDelete(recent.query)
    }
}
