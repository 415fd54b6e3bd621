/*
 * Writes imeta tags for outgoing media and reads incoming ones back into ImageMeta, keyed by URL.
 * Each entry is a "key value" string split at its first space. The parser keeps only url, alt, m,
 * dim, blurhash, thumbhash and image. clampFeedAspect bounds the parsed ratio for layout, and no
 * state is shared.
 */
package tools.relay.relaytools.utils

object ImetaUtils {

    /**
     * Build an imeta tag from media metadata.
     * Format: ["imeta", "url <url>", ..., "size <bytes>", ..., "duration <sec>", "waveform <data>", ...]
     */
    fun buildImetaTag(
        url: String,
        mimeType: String? = null,
        sha256: String? = null,
        sizeBytes: Long? = null,
        dim: String? = null,
        durationSec: Int? = null,
        waveform: String? = null,
        alt: String? = null
    ): List<String> {
        // The tag name comes first and url second. Optional entries follow in a fixed order, null
        // arguments are omitted, and alt is also skipped when blank.
        return buildList {
            add("imeta")
            add("url $url")
            if (mimeType != null) add("m $mimeType")
            if (sha256 != null) add("x $sha256")
            if (sizeBytes != null) add("size $sizeBytes")
            if (dim != null) add("dim $dim")
            if (durationSec != null) add("duration $durationSec")
            if (waveform != null) add("waveform $waveform")
            if (alt != null && alt.isNotBlank()) add("alt $alt")
        }
    }

    fun parseImageMeta(tags: List<List<String>>): Map<String, ImageMeta> {
        if (tags.isEmpty()) return emptyMap()
        val map = mutableMapOf<String, ImageMeta>()
        for (tag in tags) {
            // Tags with fewer than two items, or not named imeta, are skipped.
            if (tag.size < 2) continue
            if (tag[0] != "imeta") continue

            var url: String? = null
            var dim: Float? = null
            var blurhash: String? = null
            var thumbhash: String? = null
            var image: String? = null
            var alt: String? = null
            var mimeType: String? = null

            for (i in 1 until tag.size) {
                val param = tag[i]
                val spaceIndex = param.indexOf(' ')
                // An entry with no space, or with a leading space, is ignored. Unlike the other
                // keys, url is not checked for blankness.
                if (spaceIndex > 0) {
                    val key = param.substring(0, spaceIndex)
                    val value = param.substring(spaceIndex + 1).trim()
                    when (key) {
                        "url" -> url = value
                        "alt" -> alt = value.ifBlank { null }
                        "m" -> mimeType = value.ifBlank { null }
                        "dim" -> dim = parseDim(value)
                        "blurhash" -> blurhash = value.ifBlank { null }
                        "thumbhash" -> thumbhash = value.ifBlank { null }
                        "image" -> image = value.ifBlank { null }
                    }
                }
            }

            // Tags without a url are dropped. When a URL repeats, the later tag replaces the
            // earlier one.
            if (url != null) {
                map[url] = ImageMeta(
                    url = url,
                    aspectRatio = dim,
                    blurhash = blurhash,
                    thumbhash = thumbhash,
                    image = image,
                    alt = alt,
                    mimeType = mimeType
                )
            }
        }

        return map
    }

    fun clampFeedAspect(aspectRatio: Float?, defaultAspect: Float, minAspect: Float, maxAspect: Float): Float {
        // A null ratio returns the default unclamped, and 5.0 with bounds 0.5..2.0 gives 2.0.
        // coerceIn throws if minAspect exceeds maxAspect.
        return aspectRatio?.coerceIn(minAspect, maxAspect) ?: defaultAspect
    }

    private fun parseDim(value: String): Float? {
        val xIndex = value.indexOf('x')
        // The 'x' must be neither the first nor the last character, e.g. "1920x1080" gives about
        // 1.778. "x100", non-integers and non-positive sizes give null.
        if (xIndex <= 0 || xIndex >= value.length - 1) return null
        val width = value.substring(0, xIndex).trim().toIntOrNull() ?: return null
        val height = value.substring(xIndex + 1).trim().toIntOrNull() ?: return null
        if (width <= 0 || height <= 0) return null
        return width / height.toFloat()
    }
}
