/*
 * Immutable description of a local media file, with optional upload and media details, and type
 * checks derived from its MIME prefix.
 */
package tools.relay.relaytools.service.blossom

import java.io.File

data class MediaAttachment(
    val tempFile: File,
    val mimeType: String,
    val displayName: String,
    val sizeBytes: Long,
    val sha256: String? = null,
    val url: String? = null,
    val dim: String? = null,
    val durationSec: Int? = null,
    val waveform: String? = null,
    val alt: String? = null
) {
    /**
     * The prefix test is case-sensitive, so "IMAGE/PNG" gives false.
     */
    val isImage: Boolean get() = mimeType.startsWith("image/")
    val isVideo: Boolean get() = mimeType.startsWith("video/")
    val isAudio: Boolean get() = mimeType.startsWith("audio/")
}
