/*
 * Gives Compose a placeholder painter for a media hash pair, decoding off the main thread and
 * sharing results through a process-wide LRU cache.
 */
package tools.relay.relaytools.utils

import android.util.LruCache

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Bounded at 200 entries, evicting the least recently used.
 */
private val mediaPlaceholderCache = LruCache<String, BitmapPainter>(200)

@Composable
fun rememberMediaPlaceholderPainter(thumbhash: String?, blurhash: String?): BitmapPainter? {
  if (thumbhash.isNullOrBlank() && blurhash.isNullOrBlank()) return null
  // Restarts whenever either hash changes, and yields null until decoding finishes.
  val painter by produceState<BitmapPainter?>(null, thumbhash, blurhash) {
    // The separator keeps pairs distinct: ("a", null) gives "a|" while (null, "a") gives "|a".
    val key = thumbhash.orEmpty() + "|" + blurhash.orEmpty()
    mediaPlaceholderCache.get(key)?.let {
      value = it
      return@produceState
    }
    val result = withContext(Dispatchers.Default) {
      val bitmap = MediaHashDecoder.decode(thumbhash, blurhash, width = 32) ?: return@withContext null
      BitmapPainter(bitmap.asImageBitmap())
    }
    value = result
    // Failed decodes stay uncached, so they are retried on the next launch for those hashes.
    if (result != null) {
      mediaPlaceholderCache.put(key, result)
    }
  }
  return painter
}
