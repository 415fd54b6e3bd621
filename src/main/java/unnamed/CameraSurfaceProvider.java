/*
 * Builds a Camera2DeviceSurfaceManager from a context, a camera manager object and the available
 * camera IDs. A CameraUnavailableException thrown during construction is turned into the
 * InitializationException that the Provider contract declares.
 */
package unnamed;

import android.content.Context;

import androidx.camera.camera2.internal.Camera2DeviceSurfaceManager;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;

import java.util.Set;

/**
 * Supplies the Camera2 surface manager through the Provider interface.
 */
public final class CameraSurfaceProvider implements CameraDeviceSurfaceManager.Provider {
    @Override
    public CameraDeviceSurfaceManager newInstance(Context context, Object cameraManager, Set<String> availableCameraIds) throws InitializationException {
        try {
            return new Camera2DeviceSurfaceManager(context, cameraManager, availableCameraIds);
        } catch (CameraUnavailableException e) {
            // The original exception becomes the cause, so its details stay available.
            throw new InitializationException(e);
        }
    }
}
