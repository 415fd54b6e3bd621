/*
 * Adapts a Camera2CameraControl to CallbackToFutureAdapter's Resolver contract. When the adapter
 * hands over a Completer, it is passed together with the held control to one of two static helpers
 * chosen by type. Whatever the helper returns becomes attachCompleter's result, which the adapter
 * uses as the future's debug label.
 */
package unnamed;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2ControlResolver implements CallbackToFutureAdapter.Resolver {

    // Selects which control callback attaches the completer.
    public final int type;

    public final Camera2CameraControl control;

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only 0 selects the first helper; every other value, not just 1, takes the default
        // branch.
        switch (this.type) {
            case 0:
                return Camera2CameraControl.c(this.control, completer);
            default:
                return Camera2CameraControl.f(this.control, completer);
        }
    }

    public Camera2ControlResolver(Camera2CameraControl camera2CameraControl, int type) {
        this.type = type;
        this.control = camera2CameraControl;
    }
}
