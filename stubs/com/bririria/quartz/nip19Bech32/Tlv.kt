// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip19Bech32

import com.bririria.quartz.nip19Bech32.bech32.Bech32
import java.io.ByteArrayOutputStream

/** NIP-19 TLV records: 0 special, 1 relay, 2 author, 3 kind (32-bit big-endian). */
internal object Tlv {
    const val SPECIAL = 0
    const val RELAY = 1
    const val AUTHOR = 2
    const val KIND = 3

    class Builder {
        private val out = ByteArrayOutputStream()

        fun add(type: Int, value: ByteArray): Builder {
            require(value.size < 256) { "TLV value too long" }
            out.write(type)
            out.write(value.size)
            out.write(value)
            return this
        }

        fun addInt(type: Int, value: Int) =
            add(type, byteArrayOf((value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte()))

        fun encode(hrp: String): String = Bech32.encode(hrp, Bech32.eight2five(out.toByteArray()))
    }

    fun parse(bytes: ByteArray): Map<Int, List<ByteArray>> {
        val records = LinkedHashMap<Int, MutableList<ByteArray>>()
        var i = 0
        while (i + 2 <= bytes.size) {
            val type = bytes[i].toInt() and 0xff
            val length = bytes[i + 1].toInt() and 0xff
            if (i + 2 + length > bytes.size) break
            records.getOrPut(type) { ArrayList() }.add(bytes.copyOfRange(i + 2, i + 2 + length))
            i += 2 + length
        }
        return records
    }

    fun toInt(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xff) }
}
