/*
 * Renders one audio feed row. It looks up the post by index, works out whether that post is the
 * track now playing, and wires the play button and the row click to the shared controller and the
 * callback.
 */
package tools.relay.relaytools.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import tools.relay.relaytools.data.MediaPost
import tools.relay.relaytools.ui.components.AudioCard
import tools.relay.relaytools.ui.components.media.AudioPlayerController

class AudioFeedItemContent(
    private val items: List<Any?>,
    private val controller: AudioPlayerController,
    private val onMediaClick: (MediaPost) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a MediaPost; any other value throws a ClassCastException here.
        val post = items[index] as MediaPost
        val primaryUrl = post.primaryUrl
        // A card shows as playing only while the controller is playing and its current url equals
        // this post's primary url.
        val isCurrent = controller.isPlaying && controller.currentUrl == primaryUrl
        val onToggle = remember(primaryUrl, controller) { AudioFeedToggleAction(primaryUrl, controller) }
        val onClick = remember(onMediaClick, post) { AudioFeedMediaClickAction(onMediaClick, post) }
        
        AudioCard(
            post              = post,
            isPlaying         = isCurrent,
            onPlayClick       = onToggle,
            onRowClick        = onClick,
        )
    }
}
