/*
 * Adapts one video EventDispatcher and its DecoderCounters into a Runnable, so that the pair can
 * be posted and run later. run passes both stored values to a static helper: e for kind 0 and d
 * for every other kind.
 */
package unnamed;

public final class VideoEventDispatchTask implements Runnable {

    public final int $kind;
    public final androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher dispatcher;
    public final androidx.media3.exoplayer.DecoderCounters counters;

    public VideoEventDispatchTask(androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher dispatcher, androidx.media3.exoplayer.DecoderCounters counters, int $kind) { this.$kind = $kind; this.dispatcher = dispatcher; this.counters = counters; }

    @Override public final void run() {
        switch ($kind) {
            case 0: androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.e(dispatcher, counters); break;
            default: androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.d(dispatcher, counters); break;
        }
    }
}
