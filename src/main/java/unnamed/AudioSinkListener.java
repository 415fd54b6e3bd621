/*
 * Implements AudioOutputProvider.Listener while carrying the DefaultAudioSink passed to its
 * constructor, and overrides no listener methods itself.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class AudioSinkListener implements AudioOutputProvider.Listener {
    public final DefaultAudioSink audioSink;

    public AudioSinkListener(DefaultAudioSink audioSink) {
        this.audioSink = audioSink;
    }
}
