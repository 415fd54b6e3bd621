package tools.relay.relaytools.ui.management

/**
 * Unknown modes fall through and are shown as their raw string.
 */
fun relayModePresetLabel(mode: String): String = when (mode) {
    "open" -> "Open"
    "nip17" -> "NIP-17 inbox"
    "concord" -> "Concord"
    else -> mode
}
