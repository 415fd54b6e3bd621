// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip19Bech32.entities

import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip19Bech32.Tlv
import com.bririria.quartz.nip19Bech32.bech32.Bech32
import com.bririria.quartz.utils.Hex

/** What a NIP-19 identifier points at. */
sealed interface Entity

private fun bare(hrp: String, hex: String): String {
    val bytes = Hex.decode(hex)
    require(bytes.size == 32) { "$hrp needs 32 bytes" }
    return Bech32.encode(hrp, Bech32.eight2five(bytes))
}

private fun Tlv.Builder.relays(relays: List<NormalizedRelayUrl>) = apply {
    relays.forEach { add(Tlv.RELAY, it.url.toByteArray()) }
}

data class NPub(val hex: String) : Entity {
    companion object {
        fun create(hex: String): String = bare("npub", hex)
    }
}

data class NNote(val hex: String) : Entity {
    companion object {
        fun create(hex: String): String = bare("note", hex)
    }
}

data class NProfile(val hex: String, val relay: List<NormalizedRelayUrl>) : Entity {
    companion object {
        fun create(hex: String, relays: List<NormalizedRelayUrl>): String =
            Tlv.Builder().add(Tlv.SPECIAL, Hex.decode(hex)).relays(relays).encode("nprofile")
    }
}

data class NEvent(val hex: String, val relay: List<NormalizedRelayUrl>, val author: String?, val kind: Int?) : Entity {
    companion object {
        fun create(hex: String, author: String?, kind: Int?, relays: List<NormalizedRelayUrl>): String {
            val tlv = Tlv.Builder().add(Tlv.SPECIAL, Hex.decode(hex)).relays(relays)
            author?.let { tlv.add(Tlv.AUTHOR, Hex.decode(it)) }
            kind?.let { tlv.addInt(Tlv.KIND, it) }
            return tlv.encode("nevent")
        }

        fun create(hex: String, author: String?, kind: Int?, relay: NormalizedRelayUrl?): String =
            create(hex, author, kind, listOfNotNull(relay))
    }
}

data class NAddress(val kind: Int, val author: String, val dTag: String, val relay: List<NormalizedRelayUrl>) : Entity {
    /** The `kind:pubkey:d` coordinate. */
    fun aTag(): String = "$kind:$author:$dTag"

    companion object {
        fun create(kind: Int, pubKeyHex: String, dTag: String, relays: List<NormalizedRelayUrl>): String =
            Tlv.Builder().add(Tlv.SPECIAL, dTag.toByteArray()).relays(relays)
                .add(Tlv.AUTHOR, Hex.decode(pubKeyHex)).addInt(Tlv.KIND, kind).encode("naddr")

        fun create(kind: Int, pubKeyHex: String, dTag: String, relay: NormalizedRelayUrl?): String =
            create(kind, pubKeyHex, dTag, listOfNotNull(relay))
    }
}
