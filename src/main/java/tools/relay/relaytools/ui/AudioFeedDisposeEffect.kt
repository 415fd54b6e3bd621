package tools.relay.relaytools.ui

import androidx.compose.runtime.DisposableEffectResult

import tools.relay.relaytools.ui.components.media.AudioPlayerController

/** Releases the shared audio player when the audio feed leaves the composition. */
class AudioFeedDisposeEffect(
    private val controller: AudioPlayerController,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves the composition or its keys change.
     */
    override fun dispose() {
        controller.release()
    }
}
