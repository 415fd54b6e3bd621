/*
 * Binds a pick callback to one recent search, handing over only its query string.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.RecentSearch

internal class RecentSearchPickAction(
    private val onPick: (String) -> Unit,
    private val recent: RecentSearch,
) : () -> Unit {
    override operator fun invoke() {
        onPick(recent.query)
    }
}
