// Stand-in for the ThumbHash decoder that the app imports as com.madebyevan.thumbhash.ThumbHash; no
// registry here serves it. Written for this project from the ThumbHash format: it decodes a hash into
// a small RGBA image for real. Only the members that the app calls.
package com.madebyevan.thumbhash

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object ThumbHash {
    /** A decoded placeholder: [rgba] holds width * height pixels, four bytes each. */
    class Image(@JvmField val width: Int, @JvmField val height: Int, @JvmField val rgba: ByteArray)

    @JvmStatic
    fun thumbHashToRGBA(hash: ByteArray): Image {
        fun byte(i: Int) = hash[i].toInt() and 0xFF
        val header24 = byte(0) or (byte(1) shl 8) or (byte(2) shl 16)
        val header16 = byte(3) or (byte(4) shl 8)
        val lDc = (header24 and 63) / 63f
        val pDc = ((header24 shr 6) and 63) / 31.5f - 1f
        val qDc = ((header24 shr 12) and 63) / 31.5f - 1f
        val lScale = ((header24 shr 18) and 31) / 31f
        val hasAlpha = (header24 shr 23) != 0
        val pScale = (header16 and 63) / 63f
        val qScale = ((header16 shr 6) and 63) / 63f
        val isLandscape = (header16 shr 15) != 0
        val longSide = if (hasAlpha) 5 else 7
        val lx = max(3, if (isLandscape) longSide else header16 and 7)
        val ly = max(3, if (isLandscape) header16 and 7 else longSide)
        val aDc = if (hasAlpha) (byte(5) and 15) / 15f else 1f
        val aScale = if (hasAlpha) (byte(5) shr 4) / 15f else 0f

        // AC coefficients are 4-bit values packed two to a byte, channel after channel
        val acStart = if (hasAlpha) 6 else 5
        var acIndex = 0
        fun channel(nx: Int, ny: Int, scale: Float): FloatArray {
            val values = ArrayList<Float>()
            for (cy in 0 until ny) {
                var cx = if (cy == 0) 1 else 0
                while (cx * ny < nx * (ny - cy)) {
                    val nibble = (byte(acStart + (acIndex shr 1)) shr ((acIndex and 1) shl 2)) and 15
                    values += (nibble / 7.5f - 1f) * scale
                    acIndex++
                    cx++
                }
            }
            return values.toFloatArray()
        }
        val lAc = channel(lx, ly, lScale)
        val pAc = channel(3, 3, pScale * 1.25f)
        val qAc = channel(3, 3, qScale * 1.25f)
        val aAc = if (hasAlpha) channel(5, 5, aScale) else null

        val ratio = lx.toFloat() / ly
        val w = (if (ratio > 1) 32f else 32f * ratio).roundToInt()
        val h = (if (ratio > 1) 32f / ratio else 32f).roundToInt()
        val rgba = ByteArray(w * h * 4)
        val cxStop = max(lx, if (hasAlpha) 5 else 3)
        val cyStop = max(ly, if (hasAlpha) 5 else 3)
        val fx = FloatArray(cxStop)
        val fy = FloatArray(cyStop)
        var out = 0
        for (y in 0 until h) {
            for (x in 0 until w) {
                var l = lDc
                var p = pDc
                var q = qDc
                var a = aDc
                for (cx in 0 until cxStop) fx[cx] = cos(PI / w * (x + 0.5f) * cx).toFloat()
                for (cy in 0 until cyStop) fy[cy] = cos(PI / h * (y + 0.5f) * cy).toFloat()
                var j = 0
                for (cy in 0 until ly) {
                    var cx = if (cy == 0) 1 else 0
                    while (cx * ly < lx * (ly - cy)) {
                        l += lAc[j++] * fx[cx] * fy[cy] * 2f
                        cx++
                    }
                }
                j = 0
                for (cy in 0 until 3) {
                    var cx = if (cy == 0) 1 else 0
                    while (cx < 3 - cy) {
                        val f = fx[cx] * fy[cy] * 2f
                        p += pAc[j] * f
                        q += qAc[j] * f
                        j++
                        cx++
                    }
                }
                if (aAc != null) {
                    j = 0
                    for (cy in 0 until 5) {
                        var cx = if (cy == 0) 1 else 0
                        while (cx < 5 - cy) {
                            a += aAc[j++] * fx[cx] * fy[cy] * 2f
                            cx++
                        }
                    }
                }
                // luminance and chroma back to RGB
                val b = l - 2f / 3f * p
                val r = (3f * l - b + q) / 2f
                val g = r - q
                rgba[out++] = channelByte(r)
                rgba[out++] = channelByte(g)
                rgba[out++] = channelByte(b)
                rgba[out++] = channelByte(a)
            }
        }
        return Image(w, h, rgba)
    }

    private fun channelByte(value: Float): Byte = (255f * min(1f, max(0f, value))).roundToInt().toByte()
}
