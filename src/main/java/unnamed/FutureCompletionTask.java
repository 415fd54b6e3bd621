/*
 * Bundles a target, an argument and a long time value as a Runnable for deferred execution.
 * Variant 0 calls DeferrableSurfaces.c with a ListenableFuture and a
 * CallbackToFutureAdapter.Completer, and other variants call a video EventDispatcher method with
 * an untyped argument.
 */
package unnamed;

import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompletionTask implements Runnable {
    public final int variant;
    public final Object target;
    public final Object argument;
    public final long time;

    public FutureCompletionTask(Object target, Object argument, long time, int i) {
        this.variant = i;
        this.target = target;
        this.argument = argument;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        long time = this.time;
        Object argument = this.argument;
        Object target = this.target;
        // Any variant other than 0 takes the video branch, where the argument is passed uncast, so
        // only the target's type is checked there.
        switch (i) {
            case 0:
                DeferrableSurfaces.c((ListenableFuture) target, (CallbackToFutureAdapter.Completer) argument, time);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) target, argument, time);
                return;
        }
    }
}
