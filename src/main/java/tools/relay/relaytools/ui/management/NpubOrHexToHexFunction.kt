package tools.relay.relaytools.ui.management

/**
 * Function reference to npubOrHexToHex, so it can be passed as a value.
 */
private val npubOrHexToHexFunction: (String) -> String = ::npubOrHexToHex
