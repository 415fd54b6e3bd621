package tools.relay.relaytools.ui.management

import tools.relay.relaytools.AmberSignerManager

/**
 * The hex pubkey that [input] names, as an npub (with or without `nostr:`) or as 64 hex digits,
 * lower-cased; null for blank text or anything else.
 */
fun npubOrHexToHex(input: String): String? = AmberSignerManager.normalizePubkeyToHex(input)

/**
 * Function reference to npubOrHexToHex, so it can be passed as a value.
 */
private val npubOrHexToHexFunction: (String) -> String? = ::npubOrHexToHex

/**
 * Hands out npubOrHexToHex as a plain function value for callers that take a converter.
 */
fun toNpubOrHexToHexFunction(): (String) -> String? {
    return ::npubOrHexToHex
}
