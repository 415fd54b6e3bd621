/*
 * Defers one of two actions on a camera SurfaceRequest as a Runnable so it can be posted to an
 * executor. Selector 0 declines to provide a surface, and any other value calls the static
 * SurfaceRequest.d with the request.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;

public final class SurfaceRequestTask implements Runnable {
    public final int switching_field;
    public final SurfaceRequest request;

    public SurfaceRequestTask(SurfaceRequest surfaceRequest, int selector) {
        this.switching_field = selector;
        this.request = surfaceRequest;
    }

    @Override
    public final void run() {
        int i = this.switching_field;
        // The request is read once into a local; a null request fails when run, not at
        // construction.
        SurfaceRequest surfaceRequest = this.request;
        switch (i) {
            case 0:
                surfaceRequest.willNotProvideSurface();
                return;
            default:
                SurfaceRequest.d(surfaceRequest);
                return;
        }
    }
}
