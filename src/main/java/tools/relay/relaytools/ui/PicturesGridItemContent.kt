/*
 * Renders one square cell of the pictures grid. The item at the given index is cast to a post, and
 * its first image metadata decides what is drawn. The whole cell forwards clicks to the callback
 * through a remembered action. When images are enabled and metadata exists, the image is wrapped
 * in the content-warning gate; otherwise a neutral placeholder icon fills the cell.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.ui.components.SensitiveMediaGate

class PicturesGridItemContent(
    private val items: List<Any?>,
    private val onMediaClick: (MediaPost) -> Unit,
    private val showImages: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Any item that is not a MediaPost throws a ClassCastException.
        val post = items[index] as MediaPost
        // Only the first metadata entry is shown; an empty list yields null, and the cell shows
        // the placeholder.
        val imeta = post.imetas.firstOrNull()
        // Keyed on the callback and the post, so the same click action is reused across
        // recompositions until either of them changes.
        val onClick = remember(onMediaClick, post) { PicturesGridClickAction(onMediaClick, post) }
        
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clickable(
                    onClick = onClick
                ),
            contentAlignment = Alignment.TopStart
        ) {
            if (showImages && imeta != null) {
                SensitiveMediaGate(post.contentWarning) {
                    PicturesGridImageContent(imeta, post)()
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Default.Image,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}
