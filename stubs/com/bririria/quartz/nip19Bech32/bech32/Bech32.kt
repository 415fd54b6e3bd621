// Stand-in for the Nostr library's com.bririria.quartz.* API, which no registry here serves.
// Written for this project from the app's calls; only the members that the app calls.
package com.bririria.quartz.nip19Bech32.bech32

/** Bech32 (BIP-173) text with no length limit, as NIP-19 and NIP-57 private zaps use it. */
object Bech32 {
    private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    private val GENERATOR = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)

    private fun polymod(values: ByteArray): Int {
        var chk = 1
        for (v in values) {
            val top = chk ushr 25
            chk = ((chk and 0x1ffffff) shl 5) xor (v.toInt() and 0xff)
            for (i in 0 until 5) if ((top ushr i) and 1 == 1) chk = chk xor GENERATOR[i]
        }
        return chk
    }

    private fun expandHrp(hrp: String): ByteArray =
        ByteArray(hrp.length * 2 + 1).also { out ->
            hrp.forEachIndexed { i, c ->
                out[i] = (c.code ushr 5).toByte()
                out[i + hrp.length + 1] = (c.code and 31).toByte()
            }
        }

    /** Encodes 5-bit [data] under [hrp]. */
    fun encode(hrp: String, data: ByteArray): String {
        val values = expandHrp(hrp) + data + ByteArray(6)
        val mod = polymod(values) xor 1
        val out = StringBuilder(hrp).append('1')
        for (v in data) out.append(CHARSET[v.toInt()])
        for (i in 0 until 6) out.append(CHARSET[(mod ushr (5 * (5 - i))) and 31])
        return out.toString()
    }

    /** Returns the human-readable part and the 5-bit data; throws on a bad checksum or character. */
    fun decode(bech: String): Pair<String, ByteArray> {
        val text = bech.lowercase()
        require(text == bech || bech.uppercase() == bech) { "mixed case" }
        val sep = text.lastIndexOf('1')
        require(sep >= 1 && sep + 7 <= text.length) { "no separator" }
        val hrp = text.substring(0, sep)
        val data = ByteArray(text.length - sep - 1) { i ->
            val v = CHARSET.indexOf(text[sep + 1 + i])
            require(v >= 0) { "invalid character" }
            v.toByte()
        }
        require(polymod(expandHrp(hrp) + data) == 1) { "bad checksum" }
        return hrp to data.copyOfRange(0, data.size - 6)
    }

    fun eight2five(data: ByteArray): ByteArray = convertBits(data, 8, 5, true)

    /** 5-bit groups back to bytes; with [pad] 0 the leftover bits are dropped. */
    fun five2eight(data: ByteArray, pad: Int): ByteArray = convertBits(data, 5, 8, pad != 0)

    private fun convertBits(data: ByteArray, from: Int, to: Int, pad: Boolean): ByteArray {
        var acc = 0
        var bits = 0
        val out = java.io.ByteArrayOutputStream()
        val maxValue = (1 shl to) - 1
        for (b in data) {
            acc = (acc shl from) or (b.toInt() and ((1 shl from) - 1))
            bits += from
            while (bits >= to) {
                bits -= to
                out.write((acc ushr bits) and maxValue)
            }
        }
        if (pad && bits > 0) out.write((acc shl (to - bits)) and maxValue)
        return out.toByteArray()
    }
}
