package tools.relay.relaytools.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * Renders feed media (images, GIFs, and videos).
 *
 * @param url The URL of the media to render
 * @param contentDescription Accessibility description
 * @param modifier Modifier for the container
 * @param scale Content scale for images and videos (Fit, Crop, FillBounds).
 * @param alignment Alignment for images. Ignored for videos.
 * @param thumbnailUrl Preview image shown while video loads
 * @param mimeType Optional MIME type; a video type selects the video player
 * @param muted Start video muted/unmuted
 * @param onProgress Progress callback passed to the video player or image
 * @param initialProgress Initial playback progress for videos
 */
@Composable
fun MediaContent(
    url: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    thumbnailUrl: String? = null,
    mimeType: String? = null,
    muted: Boolean = false,
    onProgress: ((Float) -> Unit)? = null,
    initialProgress: Float? = null,
    layoutAspectRatio: Float? = null,
    autoplay: Boolean = false
) {
    // Either signal is enough to count as video: a MIME type containing "video/" or a URL that
    // isVideoUrl accepts. A null MIME type leaves the decision to the URL alone.
    val isVideo = (mimeType?.contains("video/") == true) || isVideoUrl(url)

    // Only the two branches exist, so anything not detected as video, including unknown types, is
    // handed to the image renderer.
    if (isVideo) {
        // The video player receives no contentDescription or alignment, so those parameters only
        // affect images.
        FeedVideoPlayer(
            url = url,
            modifier = modifier,
            thumbnailUrl = thumbnailUrl,
            autoplay = autoplay,
            contentScale = scale,
            onProgress = onProgress,
            imageAspectRatio = layoutAspectRatio
        )
    } else {
        // Images get no thumbnail, muted or initialProgress; onProgress is the only shared
        // callback.
        ContentImage(
            url = url,
            contentDescription = contentDescription,
            modifier = modifier,
            scale = scale,
            alignment = alignment,
            onProgress = onProgress
        )
    }
}
