/*
 * Packs a transformation-info listener, the info value and a mode into a Runnable that can be
 * posted to an executor. run calls SurfaceRequest.i for mode 0 and SurfaceRequest.a otherwise,
 * with the same listener and info on every run.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;

public final class TransformationNotifier implements Runnable {
    public final int mode;
    public final SurfaceRequest.TransformationInfoListener listener;
    public final SurfaceRequest.TransformationInfo info;

    public TransformationNotifier(SurfaceRequest.TransformationInfoListener transformationInfoListener, SurfaceRequest.TransformationInfo transformationInfo, int mode) {
        this.mode = mode;
        this.listener = transformationInfoListener;
        this.info = transformationInfo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SurfaceRequest.i(this.listener, this.info);
                return;
            default:
                SurfaceRequest.a(this.listener, this.info);
                return;
        }
    }
}
