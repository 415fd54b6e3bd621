package tools.relay.relaytools.data

/**
 * A media post: PICTURE (kind 20), AUDIO (kind 1222) or VIDEO (any other kind).
 * Core fields shared by all media kinds, for rendering in feed cards and playing
 * in a tap-through screen.
 */
data class MediaPost(
    val id: String,
    val pubkey: String,
    val kind: Int,
    val type: MediaType,
    val createdAt: Long,
    val content: String,
    val title: String?,
    val imetas: List<MediaImeta>,
    /** Content-field URL fallback for audio posts. */
    val audioUrl: String?,
    val durationSec: Int?,
    val contentWarning: String?,
    /** `d` tag value, if any. */
    val dTag: String?,
    val hashtags: List<String>,
    /** Full raw tags, e.g. for the `client` tag and any other tag not parsed above. */
    val tags: List<List<String>>,
    val authorProfile: UserProfile?
) {
    /** `kind:pubkey:d` for addressable kinds (34235, 34236), else null. */
    val addressableId: String? get() =
        if (kind == 34235 || kind == 34236) dTag?.let { "$kind:$pubkey:$it" } else null

    /** `client` tag value, if present. */
    val clientName: String? get() = firstTagValue(tags, "client")

    /** Author's display name or name, falling back to a pubkey prefix. */
    val displayAuthor: String get() = authorProfile?.displayNameOrName ?: pubkey.take(8)

    /** Best display title: the `title` tag if not blank, else a per-type fallback. */
    val displayTitle: String get() = title?.takeIf { it.isNotBlank() } ?: when (type) {
        MediaType.PICTURE -> "Picture"
        MediaType.VIDEO -> "Video"
        MediaType.AUDIO -> "Audio"
    }

    /** Primary (or fallback) media URL: the first `imeta` entry's `url`, else the content-field fallback. */
    val primaryUrl: String? get() = imetas.firstOrNull()?.url ?: audioUrl

    /** This post with `authorProfile` replaced by the profile from `lookup`, if one exists and differs. */
    fun withLatestProfile(lookup: (String) -> UserProfile?): MediaPost {
        val latest = lookup(pubkey)
        // A null lookup result never clears an existing profile.
        return if (latest != null && latest != authorProfile) copy(authorProfile = latest) else this
    }

    companion object {
        /** Parses one `imeta` tag, or returns null if it has no `url` param. */
        private fun parseImeta(tag: List<String>): MediaImeta? {
            var url: String? = null
            var mimeType: String? = null
            var dim: String? = null
            var blurhash: String? = null
            var thumbhash: String? = null
            var image: String? = null
            var durationSec: Int? = null
            var waveform: List<Float>? = null
            var size: Long? = null
            var alt: String? = null
            val fallbacks = ArrayList<String>()
            // Index 0 holds the tag name, so params start at 1; each param is a "key value" string
            // split at its first space.
            for (i in 1 until tag.size) {
                val entry = tag[i]
                val sep = entry.indexOf(' ')
                // Entries with no space, or with a leading space (an empty key), are skipped.
                if (sep <= 0) continue
                val key = entry.substring(0, sep)
                val value = entry.substring(sep + 1).trim()
                // A repeated key keeps its last value, except fallback, which collects every one
                // in order; unknown keys are ignored.
                when (key) {
                    "url" -> url = value
                    "m" -> mimeType = value
                    "dim" -> dim = value
                    "blurhash" -> blurhash = value
                    "thumbhash" -> thumbhash = value
                    "image" -> image = value
                    "fallback" -> fallbacks.add(value)
                    "duration" -> durationSec = value.toFloatOrNull()?.toInt()
                    "waveform" -> waveform = value.split(' ', ',').mapNotNull { it.toFloatOrNull() }.takeIf { it.isNotEmpty() }
                    "size" -> size = value.toLongOrNull()
                    "alt" -> alt = value
                }
            }
            // A tag without a url is dropped entirely, whatever other params it carries.
            if (url == null) return null
            // E.g. dim "1920x1080" gives 1920/1080 ≈ 1.78. A malformed dim or zero height yields
            // null rather than dividing by zero.
            val aspectRatio = dim?.let {
                val parts = it.split("x")
                val w = parts.getOrNull(0)?.toFloatOrNull()
                val h = parts.getOrNull(1)?.toFloatOrNull()
                if (w != null && h != null && h > 0f) w / h else null
            }
            return MediaImeta(url, mimeType, dim, aspectRatio, blurhash, thumbhash, image, fallbacks, durationSec, waveform, size, alt)
        }

        /**
         * Only kinds 20 and 1222 are mapped explicitly; every other kind, including 34235 and
         * 34236, is treated as video.
         */
        private fun typeForKind(kind: Int): MediaType = when (kind) {
            20 -> MediaType.PICTURE
            1222 -> MediaType.AUDIO
            else -> MediaType.VIDEO
        }

        /** First `name` tag's value (second column), or null if absent. */
        fun firstTagValue(tags: List<List<String>>, name: String): String? =
            tags.firstOrNull { it.size >= 2 && it[0] == name }?.get(1)

        /** Returns null if the event has no `imeta` tag with a `url` and no audio URL in its content. */
        fun fromEvent(
            id: String,
            pubkey: String,
            kind: Int,
            createdAt: Long,
            content: String,
            tags: List<List<String>>,
            authorProfile: UserProfile?
        ): MediaPost? {
            val type = typeForKind(kind)
            val imetas = tags.filter { it.isNotEmpty() && it[0] == "imeta" }.mapNotNull { parseImeta(it) }
            // Only audio posts fall back to the content field, and only when its trimmed text
            // starts with "http".
            val audioUrl = content.trim().takeIf { type == MediaType.AUDIO && it.startsWith("http") }
            if (imetas.isEmpty() && audioUrl == null) return null
            val title = firstTagValue(tags, "title")
            // A top-level duration tag wins over imeta durations; fractional seconds are
            // truncated, so "12.9" gives 12.
            val durationSec = firstTagValue(tags, "duration")?.toFloatOrNull()?.toInt()
                ?: imetas.firstNotNullOfOrNull { it.durationSec }
            val contentWarning = firstTagValue(tags, "content-warning")
            val dTag = firstTagValue(tags, "d")
            // Every t tag with a value is kept, in order, duplicates included.
            val hashtags = tags.filter { it.size >= 2 && it[0] == "t" }.map { it[1] }
            return MediaPost(
                id = id,
                pubkey = pubkey,
                kind = kind,
                type = type,
                createdAt = createdAt,
                content = content,
                title = title,
                imetas = imetas,
                audioUrl = audioUrl,
                durationSec = durationSec,
                contentWarning = contentWarning,
                dTag = dTag,
                hashtags = hashtags,
                tags = tags,
                authorProfile = authorProfile
            )
        }
    }
}
