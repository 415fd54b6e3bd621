/*
 * Captures an executor, a completer, a long and either a CameraX instance or a ListenableFuture,
 * and on run forwards them to a static CameraX or DeferrableSurfaces method. Each constructor
 * fixes kind itself, so the stored object's type always matches the branch run takes.
 */
package unnamed;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

// Dispatches to CameraX.c or DeferrableSurfaces.b with captured arguments
public final class CameraFutureRunnable implements Runnable {
    /**
     * Typed Object because it holds a CameraX for kind 0 and a ListenableFuture for kind 1; run
     * casts it back.
     */
    public final Object camera;
    public final Executor executor;
    public final long delayMillis;
    public final CallbackToFutureAdapter.Completer completer;
    public final int kind;

    public CameraFutureRunnable(CameraX camera, Executor executor, long delayMillis, CallbackToFutureAdapter.Completer completer) {
        this.kind = 0;
        this.camera = camera;
        this.executor = executor;
        this.delayMillis = delayMillis;
        this.completer = completer;
    }

    public CameraFutureRunnable(Executor executor, ListenableFuture camera, CallbackToFutureAdapter.Completer completer, long delayMillis) {
        this.kind = 1;
        this.executor = executor;
        this.camera = camera;
        this.completer = completer;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: CameraX.c((CameraX) camera, executor, delayMillis, completer); break;
            // Kind 1 lands here; the argument order differs from the CameraX branch, with the
            // executor first and the long last.
            default: DeferrableSurfaces.b(executor, (ListenableFuture) camera, completer, delayMillis); break;
        }
    }
}
