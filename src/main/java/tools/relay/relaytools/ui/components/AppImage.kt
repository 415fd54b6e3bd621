/*
 * Two thin wrappers over Coil's Compose images. AppImage skips the request for a missing URL and
 * draws a composable fallback on failure. ContentImage reports the loaded image's aspect ratio
 * back to its caller.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage

/**
 * Avatars, banners and icons, loaded through the app's Coil image loader. [fallback] is drawn while
 * the image is missing or failed to load; without it a failed image leaves the space empty.
 */
@Composable
fun AppImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    fallback: (@Composable () -> Unit)? = null,
) {
    // A null or blank URL never reaches Coil. The fallback, if any, is drawn directly.
    if (url.isNullOrBlank()) {
        fallback?.invoke()
        return
    }
    // The subcompose variant is used because its error slot takes a composable, which the fallback
    // needs.
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        error = fallback?.let { content -> { content() } },
    )
}

/**
 * Media inside notes. [onProgress] receives the loaded image's aspect ratio (width / height), so a
 * feed frame can settle on the image's real shape.
 */
@Composable
fun ContentImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    onProgress: ((Float) -> Unit)? = null,
) {
    // For example, a 1200 by 800 image reports 1.5. When the intrinsic size is missing or not
    // positive, nothing is reported.
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = scale,
        onSuccess = { state ->
            val size = state.painter.intrinsicSize
            if (size.width > 0f && size.height > 0f) onProgress?.invoke(size.width / size.height)
        },
    )
}
