/*
 * Packages a target object and a boolean as a Runnable, so the call can be queued and run later;
 * the variant fixed at construction picks which static method gets them.
 */
package unnamed;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class BooleanDispatchTask implements Runnable {
    public final int variant;
    public final Object target;
    public final boolean flag;

    public BooleanDispatchTask(Object target, boolean flag, int i) {
        this.variant = i;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        boolean flag = this.flag;
        Object target = this.target;
        // Variant 0 expects an AudioRendererEventListener.EventDispatcher target, and any other
        // value casts to Camera2CameraControl, so a mismatched target throws ClassCastException
        // only at run time.
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) target, flag);
                return;
            default:
                Camera2CameraControl.a((Camera2CameraControl) target, flag);
                return;
        }
    }
}
