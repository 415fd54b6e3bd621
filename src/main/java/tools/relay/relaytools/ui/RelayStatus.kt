package tools.relay.relaytools.ui

/** Per-relay status. */
enum class RelayStatus { PENDING, CONNECTING, SENDING, SUCCESS, FAILED }
