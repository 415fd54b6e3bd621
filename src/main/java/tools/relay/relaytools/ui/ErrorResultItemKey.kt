package tools.relay.relaytools.ui

import tools.relay.relaytools.service.RelayBroadcastResult

// Failed results carry no content type.
internal fun defaultErrorResultItemContentType(): (RelayBroadcastResult) -> Any? = { null }
