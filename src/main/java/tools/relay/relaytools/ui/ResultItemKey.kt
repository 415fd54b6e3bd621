package tools.relay.relaytools.ui

import tools.relay.relaytools.service.RelayBroadcastResult

// Results carry no content type.
internal fun defaultResultItemContentType(): (RelayBroadcastResult) -> Any? = { null }
