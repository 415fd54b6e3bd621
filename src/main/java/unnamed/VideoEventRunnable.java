/*
 * Runs a video-renderer event dispatch as a Runnable, holding the dispatcher, a count and a time
 * until run is called.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventRunnable implements java.lang.Runnable {
    public final int switching_field;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final long time;
    public final int count;

    /**
     * Parameter order picks the branch: (long, int) sets branch 1, so run calls helper g.
     */
    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, long j, int i) {
        this.switching_field = 1;
        this.dispatcher = eventDispatcher;
        this.time = j;
        this.count = i;
    }

    @Override
    public final void run() {
        // Both branches pass count before time, whichever constructor stored them.
        switch (this.switching_field) {
            case 0:
                VideoRendererEventListener.EventDispatcher.c(this.dispatcher, this.count, this.time);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.g(this.dispatcher, this.count, this.time);
                return;
        }
    }

    /**
     * The (int, long) order sets branch 0, so run calls helper c. The two constructors differ only
     * in parameter order, so a call must make its types clear to pick one.
     */
    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, int i, long j) {
        this.switching_field = 0;
        this.dispatcher = eventDispatcher;
        this.time = j;
        this.count = i;
    }
}
