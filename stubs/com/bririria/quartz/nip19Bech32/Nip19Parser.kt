// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip19Bech32

import com.bririria.quartz.nip01Core.relay.normalizer.RelayUrlNormalizer
import com.bririria.quartz.nip19Bech32.bech32.Bech32
import com.bririria.quartz.nip19Bech32.entities.Entity
import com.bririria.quartz.nip19Bech32.entities.NAddress
import com.bririria.quartz.nip19Bech32.entities.NEvent
import com.bririria.quartz.nip19Bech32.entities.NNote
import com.bririria.quartz.nip19Bech32.entities.NProfile
import com.bririria.quartz.nip19Bech32.entities.NPub
import com.bririria.quartz.utils.Hex

/** Reads NIP-19 identifiers, bare or as `nostr:` URIs. */
object Nip19Parser {
    /** An identifier found in text: what it points at, and the bech32 text it was read from. */
    data class ParseReturn(val entity: Entity, val nip19raw: String)

    val nip19regex = Regex("(nostr:)?@?(npub1|note1|nprofile1|nevent1|naddr1)([qpzry9x8gf2tvdw0s3jn54khce6mua7l]+)", RegexOption.IGNORE_CASE)

    /** Returns null for text that is no identifier of a known type or fails its checksum. */
    fun uriToRoute(uri: String?): ParseReturn? {
        val text = uri?.trim()?.removePrefix("nostr:")?.removePrefix("@") ?: return null
        return try {
            val (hrp, data) = Bech32.decode(text)
            val bytes = Bech32.five2eight(data, 0)
            parse(hrp, bytes)?.let { ParseReturn(it, text) }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Every identifier in [content] that reads. */
    fun parseAll(content: String): List<ParseReturn> =
        nip19regex.findAll(content).mapNotNull { uriToRoute(it.value) }.toList()

    private fun parse(hrp: String, bytes: ByteArray): Entity? {
        if (hrp == "npub" || hrp == "note") {
            if (bytes.size != 32) return null
            return if (hrp == "npub") NPub(Hex.encode(bytes)) else NNote(Hex.encode(bytes))
        }
        val tlv = Tlv.parse(bytes)
        val special = tlv[Tlv.SPECIAL]?.firstOrNull() ?: return null
        val relays = tlv[Tlv.RELAY].orEmpty().mapNotNull { RelayUrlNormalizer.normalizeOrNull(String(it)) }
        val author = tlv[Tlv.AUTHOR]?.firstOrNull()?.takeIf { it.size == 32 }?.let(Hex::encode)
        val kind = tlv[Tlv.KIND]?.firstOrNull()?.takeIf { it.size == 4 }?.let(Tlv::toInt)
        return when (hrp) {
            "nprofile" -> if (special.size == 32) NProfile(Hex.encode(special), relays) else null
            "nevent" -> if (special.size == 32) NEvent(Hex.encode(special), relays, author, kind) else null
            "naddr" -> if (author != null && kind != null) NAddress(kind, author, String(special), relays) else null
            else -> null
        }
    }
}
