package tools.relay.relaytools.ui.components.media

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Single-active-playback controller for audio.
 *
 * Only one ExoPlayer instance is alive at a time. Tapping play on a different URL
 * replaces the active player; the previous one is released.
 *
 * Consumers render their own Compose UI and call [toggle]; [isPlaying] and [currentUrl]
 * are Compose state.
 */
class AudioPlayerController(context: Context) {
    private val appContext = context.applicationContext

    private var player: ExoPlayer? = null

    var currentUrl: String? by mutableStateOf(null)
        private set

    var isPlaying: Boolean by mutableStateOf(false)
        private set

    fun release() {
        player?.release()
        player = null
        currentUrl = null
        isPlaying = false
    }

    fun toggle(url: String) {
        // Same URL toggles the existing player; if it was released, the tap does nothing.
        if (currentUrl == url) {
            val p = player ?: return
            if (p.isPlaying) {
                p.pause()
                isPlaying = false
            } else {
                p.play()
                isPlaying = true
            }
            return
        }
        // Any previous player is freed before building a new one, keeping at most one alive.
        player?.release()
        val p = ExoPlayer.Builder(appContext)
            .setWakeMode(C.WAKE_MODE_NONE)
            .build()
        p.setMediaItem(MediaItem.fromUri(url))
        p.prepare()
        p.playWhenReady = true
        p.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                // The URL check keeps a stale callback from marking playback active after the URL
                // has changed.
                isPlaying = playing && currentUrl == url
            }

            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    // At the end the track rewinds and pauses, so the next tap replays it from the
                    // start.
                    p.seekTo(0)
                    p.pause()
                    isPlaying = false
                }
            }
        })
        player = p
        currentUrl = url
        // Set eagerly because playWhenReady starts playback; the listener corrects it once
        // buffering settles.
        isPlaying = true
    }
}
