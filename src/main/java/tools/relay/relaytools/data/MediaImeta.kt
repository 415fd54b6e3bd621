package tools.relay.relaytools.data

/** One NIP-92 `imeta` tag of a media post, as `MediaPost` parses it. */
data class MediaImeta(
    val url: String,
    val mimeType: String?,
    val dim: String?,
    /** Width over height from [dim], or null when it is missing or malformed. */
    val aspectRatio: Float?,
    val blurhash: String?,
    val thumbhash: String?,
    /** The preview image (NIP-71). */
    val image: String?,
    val fallbacks: List<String>,
    val durationSec: Int?,
    val waveform: List<Float>?,
    val size: Long?,
    val alt: String?
) {
    /** The poster frame shown before a video plays. */
    val poster: String? get() = image
}
