/*
 * Turns a per-result content-type function into a per-index one by looking up items[index].
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.service.RelayBroadcastResult

internal fun resultItemContentType(
    contentType: (RelayBroadcastResult) -> Any?,
    items: List<RelayBroadcastResult>,
) = { index: Int -> contentType(items[index]) }
