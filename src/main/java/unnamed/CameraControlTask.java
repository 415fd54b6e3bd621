/*
 * Runnable that carries a Camera2CameraControl, a future completer and a variant. When run, it
 * passes the control and the completer to one of two static Camera2CameraControl routines: variant
 * 0 selects d, and any other value selects b. Because run takes no arguments, all of its input is
 * fixed at construction.
 */
package unnamed;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraControlTask implements Runnable {
    public final int variant;
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;

    public CameraControlTask(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int i) {
        this.variant = i;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                Camera2CameraControl.d(this.control, this.completer);
                return;
            default:
                Camera2CameraControl.b(this.control, this.completer);
                return;
        }
    }
}
