/*
 * Runs one of four fixed, no-argument static calls, chosen by the integer given at construction,
 * so that one Runnable class can serve several call sites.
 */
package unnamed;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.compose.ui.platform.AndroidComposeView;

public final class ComponentCleanupRunnable implements Runnable {
    /**
     * Chooses the call in run(): 0, 1 and 2 each have their own branch, and any other value,
     * negative ones included, falls to the DefaultSurfaceProcessor branch.
     */
    public final int variant;

    public ComponentCleanupRunnable(int variant) {
        this.variant = variant;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                AndroidComposeView.Companion.a();
                return;
            case 1:
                Camera2CameraControlImpl.d();
                return;
            case 2:
                Camera2CameraControlImpl.g();
                return;
            default:
                DefaultSurfaceProcessor.a();
                return;
        }
    }
}
