/*
 * Defers one audio renderer event report so that it can run later as a Runnable; kind picks which
 * of two EventDispatcher members receives the stored dispatcher and DecoderCounters.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class EventDispatchRunnable2 implements Runnable {

    public final int kind;

    public final AudioRendererEventListener.EventDispatcher dispatcher;

    public final DecoderCounters counters;

    public EventDispatchRunnable2(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int kind0) {
        this.kind = kind0;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.d(this.dispatcher, this.counters);
                return;
            // Any kind other than 0, negatives included, runs this second member with the same two
            // values.
            default:
                AudioRendererEventListener.EventDispatcher.c(this.dispatcher, this.counters);
                return;
        }
    }
}
