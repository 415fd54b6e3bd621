package tools.relay.relaytools.ui.components.media

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/**
 * The video players of the feeds, one per shown video (keyed by the caller), so a video keeps its
 * player and position when it moves between the inline view and fullscreen. Only one plays at a time.
 */
object SharedPlayerPool {
    private class Entry(val player: ExoPlayer, val url: String)

    private val entries = LinkedHashMap<String, Entry>()

    /** The player of [key], made for [url] on first use (or when the key now shows another url). */
    @Synchronized
    fun acquire(context: Context, key: String, url: String): ExoPlayer {
        entries[key]?.let { entry ->
            if (entry.url == url) return entry.player
            entry.player.release()
        }
        val player = ExoPlayer.Builder(context.applicationContext).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
        }
        entries[key] = Entry(player, url)
        return player
    }

    /** Keeps the player of [key] for whoever acquires that key next, paused meanwhile. */
    @Synchronized
    fun detach(key: String) {
        entries[key]?.player?.pause()
    }

    @Synchronized
    fun release(key: String) {
        entries.remove(key)?.player?.release()
    }

    @Synchronized
    fun pauseOthers(key: String) {
        entries.filterKeys { it != key }.values.forEach { it.player.pause() }
    }

    @Synchronized
    fun pauseAll() {
        entries.values.forEach { it.player.pause() }
    }
}
