package tools.relay.relaytools.ui

/**
 * Default content type for the time-increment chip items: always null.
 */
internal val UnifiedTopicsNoKey: (Any?) -> Any? = { null }
