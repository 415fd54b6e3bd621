/*
 * Grid cell click handler that passes its bound post to the supplied callback.
 */
package tools.relay.relaytools.ui

import tools.relay.relaytools.data.MediaPost

internal class PicturesGridClickAction(
    private val onMediaClick: (MediaPost) -> Unit,
    private val post: MediaPost,
) : () -> Unit {
    override fun invoke() {
        onMediaClick(post)
    }
}
