/*
 * Turns a compact image hash into a small placeholder Bitmap, trying a Base64 ThumbHash first and
 * using BlurHash only when that yields nothing.
 */
package tools.relay.relaytools.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64

import com.madebyevan.thumbhash.ThumbHash

import tools.relay.relaytools.utils.blurhash.BlurHashDecoder

object MediaHashDecoder {

  private fun decodeThumbHash(thumbHash: String?): Bitmap? {
    if (thumbHash.isNullOrBlank()) return null
    // Malformed Base64 becomes null instead of throwing, so decode falls through to BlurHash.
    val bytes = runCatching { Base64.decode(thumbHash.trim(), Base64.DEFAULT) }.getOrNull() ?: return null
    return try {
      val image = ThumbHash.thumbHashToRGBA(bytes)
      val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
      // ThumbHash yields RGBA bytes; Bitmap pixels are packed ARGB ints
      val pixels = IntArray(image.width * image.height) { pixelIndex ->
        val byteIndex = pixelIndex * 4
        // Kotlin bytes are signed, so masking turns a stored -1 into 255 before packing.
        val r = image.rgba[byteIndex].toInt() and 0xFF
        val g = image.rgba[byteIndex + 1].toInt() and 0xFF
        val b = image.rgba[byteIndex + 2].toInt() and 0xFF
        val a = image.rgba[byteIndex + 3].toInt() and 0xFF
        Color.argb(a, r, g, b)
      }
      bitmap.setPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
      bitmap
    } catch (e: Exception) {
      null
    }
  }

  fun decode(thumbHash: String?, blurHash: String?, width: Int): Bitmap? {
    // A successful ThumbHash wins even when blurHash is also given; width only affects the
    // BlurHash path.
    decodeThumbHash(thumbHash)?.let { return it }
    return BlurHashDecoder.decodeKeepAspectRatio(blurHash, width)
  }
}
