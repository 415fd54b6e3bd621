package tools.relay.relaytools.ui.components

/**
 * Default content type for list items: always null.
 */
internal val DefaultItemKey: (Any?) -> Any? = { _ -> null }
