package tools.relay.relaytools.utils.blurhash

import android.graphics.Bitmap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.withSign

/**
 * Decodes a BlurHash placeholder into a bitmap.
 */
object BlurHashDecoder {
    private const val CHARS =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

    /** Width over height of the image the hash stands for, from its component counts; null for a bad hash. */
    fun aspectRatio(blurHash: String?): Float? {
        if (blurHash == null || blurHash.length < 6) return null
        val sizeFlag = decode83(blurHash, 0, 1) ?: return null
        return (sizeFlag % 9 + 1).toFloat() / (sizeFlag / 9 + 1)
    }

    /**
     * Decodes [blurHash] at [width] pixels wide; the height follows the hash's ratio of vertical to
     * horizontal components. Returns null for a missing or malformed hash.
     */
    fun decodeKeepAspectRatio(blurHash: String?, width: Int): Bitmap? {
        if (blurHash == null || blurHash.length < 6 || width <= 0) return null
        val sizeFlag = decode83(blurHash, 0, 1) ?: return null
        val numX = sizeFlag % 9 + 1
        val numY = sizeFlag / 9 + 1
        if (blurHash.length != 4 + 2 * numX * numY) return null
        val height = max(1, (width.toFloat() * numY / numX).roundToInt())
        val maxAc = ((decode83(blurHash, 1, 2) ?: return null) + 1) / 166f

        val colors = Array(numX * numY) { i ->
            if (i == 0) {
                val dc = decode83(blurHash, 2, 6) ?: return null
                floatArrayOf(toLinear(dc shr 16), toLinear((dc shr 8) and 255), toLinear(dc and 255))
            } else {
                val ac = decode83(blurHash, 4 + i * 2, 6 + i * 2) ?: return null
                floatArrayOf(
                    signedSquare((ac / (19 * 19)) / 9f - 1f) * maxAc,
                    signedSquare(((ac / 19) % 19) / 9f - 1f) * maxAc,
                    signedSquare((ac % 19) / 9f - 1f) * maxAc
                )
            }
        }

        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until numY) {
                    for (i in 0 until numX) {
                        val basis = (cos(PI * x * i / width) * cos(PI * y * j / height)).toFloat()
                        val color = colors[i + j * numX]
                        r += color[0] * basis
                        g += color[1] * basis
                        b += color[2] * basis
                    }
                }
                pixels[x + y * width] =
                    (255 shl 24) or (toSrgb(r) shl 16) or (toSrgb(g) shl 8) or toSrgb(b)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(text: String, from: Int, to: Int): Int? {
        var value = 0
        for (index in from until to) {
            val digit = CHARS.indexOf(text[index])
            if (digit < 0) return null
            value = value * 83 + digit
        }
        return value
    }

    private fun signedSquare(value: Float): Float = (value * value).withSign(value)

    private fun toLinear(channel: Int): Float {
        val v = channel / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun toSrgb(linear: Float): Int {
        val v = linear.coerceIn(0f, 1f)
        val srgb = if (v <= 0.0031308f) v * 12.92f else 1.055f * v.pow(1f / 2.4f) - 0.055f
        return (srgb * 255f + 0.5f).toInt().coerceIn(0, 255)
    }
}
