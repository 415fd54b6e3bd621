/*
 * Renders one feed image or media item in a rounded frame whose aspect ratio is chosen before the
 * content loads. The main overload picks a ratio from explicit values, a per-url cached value or
 * the blurhash. It then draws a hash-based placeholder and layers MediaContent on top.
 * MediaContent reports ratios back through onProgress into local state, which recomputes the
 * remembered ratio and resizes the frame. The ImageMeta overload only unpacks its fields and
 * forwards them.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tools.relay.relaytools.utils.ImageMeta
import tools.relay.relaytools.utils.ImetaUtils
import tools.relay.relaytools.utils.MediaAspectRatioCache
import tools.relay.relaytools.utils.rememberMediaPlaceholderPainter
import tools.relay.relaytools.utils.blurhash.BlurHashDecoder

/**
 * Single-image feed container. The frame's aspect comes from [aspectRatioOverride], then [aspectRatio], then the
 * ratio cached for [url] in [MediaAspectRatioCache], then the blurhash, and is clamped with
 * [ImetaUtils.clampFeedAspect]. Ratios resolved by the media content update the in-memory cached value.
 */
@Composable
fun FeedImage(
    url: String,
    alt: String?,
    modifier: Modifier = Modifier,
    aspectRatio: Float? = null,
    blurhash: String? = null,
    thumbhash: String? = null,
    image: String? = null,
    mimeType: String? = null,
    showControls: Boolean = false,
    aspectRatioOverride: Float? = null,
    defaultAspectRatio: Float = 1.7777778f,
    minAspectRatio: Float = 0.6f,
    maxAspectRatio: Float = 2f,
    cornerRadius: Dp = 8.dp,
    contentScale: ContentScale = ContentScale.Fit,
    fillSize: Boolean = false,
    autoplay: Boolean = false,
) {
    // Keyed by url, so a new url reads the cache again. Ratios reported by MediaContent are
    // written to this local state, and both the frame ratio below and layoutAspectRatio read it.
    val cachedAspectState = remember(url) { mutableStateOf(MediaAspectRatioCache.get(url)) }

    // The state value is one of the keys, so a newly reported ratio recomputes the frame, as does
    // a change to any other input.
    val clampedRatio = remember(
        url,
        aspectRatio,
        cachedAspectState.value,
        blurhash,
        aspectRatioOverride,
        defaultAspectRatio,
        minAspectRatio,
        maxAspectRatio,
    ) {
        // The first non-null value wins. With no override or aspectRatio and a cached 1.5, src is
        // 1.5 whatever the blurhash gives. If all four are null, null is passed on together with
        // defaultAspectRatio.
        val src = aspectRatioOverride
            ?: aspectRatio
            ?: cachedAspectState.value
            ?: BlurHashDecoder.aspectRatio(blurhash)
        ImetaUtils.clampFeedAspect(src, defaultAspectRatio, minAspectRatio, maxAspectRatio)
    }

    // May return null, which is checked before drawing the placeholder.
    val placeholderPainter = rememberMediaPlaceholderPainter(thumbhash, blurhash)
    val placeholderSurface = MaterialTheme.colorScheme.surfaceVariant

    // With fillSize the parent decides the size and clampedRatio is not applied.
    val frameModifier = if (fillSize) {
        Modifier.fillMaxSize()
    } else {
        Modifier.fillMaxWidth().aspectRatio(clampedRatio)
    }

    // The caller's modifier comes first. Clip comes before background, so the surface colour and
    // both children are cut to the rounded corners.
    Box(
        modifier = modifier
            .then(frameModifier)
            .clip(RoundedCornerShape(cornerRadius))
            .background(placeholderSurface),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so MediaContent covers it once it paints. A null painter leaves only the
        // surface colour.
        if (placeholderPainter != null) {
            Image(
                painter = placeholderPainter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // A null alt becomes an empty description. layoutAspectRatio takes aspectRatio, or the
        // cached value when that is null, so neither the override nor the blurhash reaches it.
        MediaContent(
            url = url,
            contentDescription = alt ?: "",
            modifier = Modifier.fillMaxSize(),
            scale = contentScale,
            thumbnailUrl = image,
            mimeType = mimeType,
            autoplay = autoplay,
            onProgress = { ratio ->
                if (aspectRatioOverride == null && aspectRatio == null && cachedAspectState.value != ratio) {
                    // Only written when neither explicit ratio is set, since those outrank the
                    // cached value and a change would not move the frame. The inequality check
                    // skips writes that would recompose for nothing.
                    cachedAspectState.value = ratio
                }
            },
            layoutAspectRatio = if (aspectRatio == null) cachedAspectState.value else aspectRatio,
        )
    }
}

/**
 * An explicit alt wins over meta.alt. showControls and autoplay are not forwarded, so they keep
 * the main overload's defaults.
 */
@Composable
fun FeedImage(
    meta: ImageMeta,
    alt: String?,
    modifier: Modifier = Modifier,
    aspectRatioOverride: Float? = null,
    defaultAspectRatio: Float = 1.7777778f,
    minAspectRatio: Float = 0.6f,
    maxAspectRatio: Float = 2f,
    cornerRadius: Dp = 8.dp,
    contentScale: ContentScale = ContentScale.Fit,
    fillSize: Boolean = false,
) {
    FeedImage(
        url = meta.url,
        alt = alt ?: meta.alt,
        modifier = modifier,
        aspectRatio = meta.aspectRatio,
        blurhash = meta.blurhash,
        thumbhash = meta.thumbhash,
        image = meta.image,
        mimeType = meta.mimeType,
        aspectRatioOverride = aspectRatioOverride,
        defaultAspectRatio = defaultAspectRatio,
        minAspectRatio = minAspectRatio,
        maxAspectRatio = maxAspectRatio,
        cornerRadius = cornerRadius,
        contentScale = contentScale,
        fillSize = fillSize,
    )
}
