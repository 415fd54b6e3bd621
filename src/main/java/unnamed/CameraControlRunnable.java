/*
 * Wraps a Camera2CameraControlImpl as a Runnable so that one of two control tasks chosen by kind
 * can be posted to an executor or handler.
 */
package unnamed;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;

public final class CameraControlRunnable implements Runnable {

    public final Camera2CameraControlImpl control;
    // Selects which camera control task runs.
    public final int kind;

    @Override
    public final void run() {
        int kind = this.kind;
        Camera2CameraControlImpl control = this.control;
        switch (kind) {
            case 0:
                // Kind 0 calls the static b with the stored control; any other kind calls
                // updateSessionConfigSynchronous on that control directly.
                Camera2CameraControlImpl.b(control);
                return;
            default:
                control.updateSessionConfigSynchronous();
                return;
        }
    }

    public CameraControlRunnable(Camera2CameraControlImpl control, int kind) {
        this.kind = kind;
        this.control = control;
    }
}
