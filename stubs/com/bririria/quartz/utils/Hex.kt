// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.utils

/** Lower-case hexadecimal text and bytes. */
object Hex {
    private const val DIGITS = "0123456789abcdef"

    fun encode(bytes: ByteArray): String {
        val out = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            out.append(DIGITS[(b.toInt() shr 4) and 15]).append(DIGITS[b.toInt() and 15])
        }
        return out.toString()
    }

    /** Throws [IllegalArgumentException] for text that is not an even number of hex digits. */
    fun decode(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "odd number of hex digits" }
        return ByteArray(hex.length / 2) { i ->
            val high = Character.digit(hex[2 * i], 16)
            val low = Character.digit(hex[2 * i + 1], 16)
            require(high >= 0 && low >= 0) { "not a hex digit in $hex" }
            ((high shl 4) or low).toByte()
        }
    }

    fun isHex(text: String): Boolean = text.length % 2 == 0 && text.all { Character.digit(it, 16) >= 0 }
}
