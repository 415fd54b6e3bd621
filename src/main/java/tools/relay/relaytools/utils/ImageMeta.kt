/*
 * Holds the metadata parsed for one media URL; ImetaUtils.parseImageMeta fills it from imeta tags.
 */
package tools.relay.relaytools.utils

data class ImageMeta(
    val url: String,
    val aspectRatio: Float? = null,
    val blurhash: String? = null,
    val thumbhash: String? = null,
    val image: String? = null,
    val alt: String? = null,
    val mimeType: String? = null
)
