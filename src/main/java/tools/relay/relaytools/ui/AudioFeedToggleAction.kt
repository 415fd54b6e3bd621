package tools.relay.relaytools.ui

import tools.relay.relaytools.ui.components.media.AudioPlayerController

/**
 * Audio feed card click handler:
 * toggles playback for the card's primary url.
 */
internal class AudioFeedToggleAction(
    private val url: String?,
    private val controller: AudioPlayerController,
) : () -> Unit {
    override fun invoke() {
        // A null url makes the click do nothing, and the controller is never called.
        url?.let(controller::toggle)
    }
}
