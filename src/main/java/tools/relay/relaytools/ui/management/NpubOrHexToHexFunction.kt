package tools.relay.relaytools.ui.management



/**
 * Function reference to npubOrHexToHex, so it can be passed as a value.
 */
private val npubOrHexToHexFunction: (String) -> String = ::npubOrHexToHex

/**
 * Hands out npubOrHexToHex as a plain function value for callers that take a converter.
 */
fun toNpubOrHexToHexFunction(): (String) -> String {
    return ::npubOrHexToHex
}
