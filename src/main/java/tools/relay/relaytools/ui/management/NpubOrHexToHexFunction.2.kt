package tools.relay.relaytools.ui.management

/**
 * Hands out npubOrHexToHex as a plain function value for callers that take a converter.
 */
fun toNpubOrHexToHexFunction(): (String) -> String {
    return ::npubOrHexToHex
}
