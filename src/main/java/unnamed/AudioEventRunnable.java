/*
 * Holds an audio renderer event dispatcher and an AudioTrackConfig so that a later run call passes
 * both, in that order, to one of two static methods on the dispatcher class.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioEventRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;

    public AudioEventRunnable(AudioRendererEventListener.EventDispatcher dispatcher,
            AudioSink.AudioTrackConfig config, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override
    public final void run() {
        // Only kind 0 takes the first method; every other value, including 1 and negatives, takes
        // the second.
        switch (kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.g(dispatcher, config);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.j(dispatcher, config);
                return;
        }
    }
}
