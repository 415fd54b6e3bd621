/*
 * Wraps Glide's Compose GlideImage in two composables that fix the request options and route
 * optional placeholder and error slots into Glide's loading and failure placeholders. GlideImage
 * defaults to cropping, caches both source data and decoded images on disk, and turns off
 * animation and transformation. GlideContentImage defaults to fitting and lets Glide pick the disk
 * cache strategy. It also decodes to ARGB_8888 and shows a centered spinner while loading if no
 * placeholder is given.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * imageOptions is passed on as the content description. A null placeholderContent or errorContent
 * leaves that slot blank.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GlideImage(
    model: Any?,
    imageOptions: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    placeholderContent: @Composable (() -> Unit)? = null,
    errorContent: @Composable (() -> Unit)? = null
) {
    // dontTransform removes any transformation from the request, so only contentScale changes how
    // the image fits. dontAnimate turns off the crossfade.
    GlideImage(
        modifier = modifier,
        model = model,
        contentDescription = imageOptions,
        alignment = alignment,
        contentScale = contentScale,
        loading = placeholder { placeholderContent?.invoke() },
        failure = placeholder { errorContent?.invoke() },
        requestBuilderTransform = {
            it.diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate()
                .dontTransform()
        }
    )
}

/**
 * Same slots as GlideImage, but Fit by default so the whole image stays visible.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GlideContentImage(
    model: Any?,
    imageOptions: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    placeholderContent: @Composable (() -> Unit)? = null,
    errorContent: @Composable (() -> Unit)? = null
) {
    // PREFER_ARGB_8888 asks for full 32-bit color rather than a lower-memory format.
    GlideImage(
        modifier = modifier,
        model = model,
        contentDescription = imageOptions,
        alignment = alignment,
        contentScale = contentScale,
        loading = placeholder {
            // Use the provided placeholder content if available, otherwise fall back to a spinner.
            placeholderContent?.invoke() ?: Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The Box fills the slot, so the spinner sits at the center of the image area.
                CircularProgressIndicator()
            }
        },
        failure = placeholder { errorContent?.invoke() },
        requestBuilderTransform = {
            it.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .format(DecodeFormat.PREFER_ARGB_8888)
        }
    )
}
