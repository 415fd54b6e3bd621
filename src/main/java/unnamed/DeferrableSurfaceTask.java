/*
 * Wraps a camera deferrable surface in a Runnable that, when run, either closes it (kind 0) or
 * decrements its use count (any other kind).
 */
package unnamed;

import androidx.camera.core.impl.DeferrableSurface;

public final class DeferrableSurfaceTask implements Runnable {
    public final int kind;
    public final DeferrableSurface surface;

    /**
     * Any non-zero kind selects the use-count decrement.
     */
    public DeferrableSurfaceTask(DeferrableSurface deferrableSurface, int kind) {
        this.kind = kind;
        this.surface = deferrableSurface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        DeferrableSurface deferrableSurface = this.surface;
        switch (kind) {
            case 0:
                deferrableSurface.close();
                return;
            default:
                deferrableSurface.decrementUseCount();
                return;
        }
    }
}
