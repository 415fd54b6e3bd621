package tools.relay.relaytools.ui

/** Type of ban: by pubkey or by event. */
internal enum class BanType { PUBKEY, EVENT }
