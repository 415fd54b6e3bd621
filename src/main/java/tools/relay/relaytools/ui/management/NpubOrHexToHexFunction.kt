package tools.relay.relaytools.ui.management

import com.bririria.quartz.nip19Bech32.Nip19Parser
import com.bririria.quartz.nip19Bech32.entities.NPub

/**
 * The hex pubkey that [input] names, as an npub (with or without `nostr:`) or as 64 hex digits,
 * lower-cased; null for blank text or anything else.
 */
fun npubOrHexToHex(input: String): String? {
    val text = input.trim().removePrefix("nostr:")
    if (text.length == 64 && text.all { Character.digit(it, 16) >= 0 }) return text.lowercase()
    return (Nip19Parser.uriToRoute(text)?.entity as? NPub)?.hex
}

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
