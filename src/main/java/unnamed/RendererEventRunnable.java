/*
 * Captures a renderer event dispatcher, a decoder name and two longs so the event can be posted
 * and delivered later as a Runnable. Variant 0 forwards them to the audio EventDispatcher.m, and
 * any other value forwards them to the video EventDispatcher.a, in the stored order.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class RendererEventRunnable implements Runnable {
    /**
     * Cast to the audio or the video dispatcher according to the variant, so it must match the
     * variant value given.
     */
    public final Object dispatcher;
    public final int variant;

    public final String decoderName;

    public final long timestampMs;

    public final long durationMs;

    public RendererEventRunnable(Object obj, String str, long j, long j2, int i) {
        this.variant = i;
        this.dispatcher = obj;
        this.decoderName = str;
        this.timestampMs = j;
        this.durationMs = j2;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                AudioRendererEventListener.EventDispatcher.m((AudioRendererEventListener.EventDispatcher) this.dispatcher, this.decoderName, this.timestampMs, this.durationMs);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) this.dispatcher, this.decoderName, this.timestampMs, this.durationMs);
                return;
        }
    }
}
