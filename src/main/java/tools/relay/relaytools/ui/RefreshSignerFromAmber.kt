/*
 * Asks the signer to refresh its connection state and discards any exception it throws.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.AmberSignerManager

internal suspend fun refreshSignerFromAmber(signer: AmberSignerManager) {
    runCatching { signer.refreshConnectionState() }
}
