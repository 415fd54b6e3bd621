/*
 * Wraps a call that hands a Consumer and a Surface to a SurfaceRequest static method, so the call
 * can be scheduled as a Runnable. Kind 0 calls f, and any other kind calls e with the same
 * captured pair.
 */
package unnamed;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceRequestRunnable implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final Surface surface;

    public SurfaceRequestRunnable(Consumer consumer, Surface surface, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind != 0) {
            SurfaceRequest.e(this.consumer, this.surface);
        } else {
            SurfaceRequest.f(this.consumer, this.surface);
        }
    }
}
