/*
 * A Runnable that, when run, passes the stored SurfaceEdge to one of three static methods of that
 * class, chosen by variant; 0 and 1 each have their own, and any other value gets the third.
 */
package unnamed;

import androidx.camera.core.processing.SurfaceEdge;

public final class SurfaceEdgeRunnable implements Runnable {
    public final SurfaceEdge edge;
    public final int variant;

    public SurfaceEdgeRunnable(SurfaceEdge edge, int variant) {
        this.variant = variant;
        this.edge = edge;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                SurfaceEdge.b(this.edge);
                return;
            case 1:
                SurfaceEdge.e(this.edge);
                return;
            default:
                SurfaceEdge.c(this.edge);
                return;
        }
    }
}
