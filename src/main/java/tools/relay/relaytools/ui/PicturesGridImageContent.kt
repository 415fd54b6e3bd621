/*
 * Draws one image metadata entry of a post as a square, edge-to-edge grid thumbnail.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import tools.relay.relaytools.data.MediaImeta
import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.ui.components.FeedImage

internal class PicturesGridImageContent(
    private val imeta: MediaImeta,
    private val post: MediaPost,
) {
    @Composable
    operator fun invoke() {
        // Alt text falls back to the post's display title when the metadata has none. Aspect ratio
        // 1, zero corner radius and Crop scaling make the image fill the square cell, cutting off
        // whatever overflows it.
        FeedImage(
            url             = imeta.url,
            alt             = imeta.alt ?: post.displayTitle,
            modifier        = Modifier.fillMaxSize(),
            blurhash        = imeta.blurhash,
            thumbhash       = imeta.thumbhash,
            aspectRatio     = 1f,
            cornerRadius    = 0.dp,
            contentScale    = ContentScale.Crop,
        )
    }
}
