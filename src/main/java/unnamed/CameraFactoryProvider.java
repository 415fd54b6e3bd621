/*
 * Supplies CameraX with its camera factory by building a Camera2CameraFactory from the values
 * CameraX passes in. The provider keeps no state, so each call yields a new factory.
 */
package unnamed;

import android.content.Context;

import androidx.camera.camera2.internal.Camera2CameraFactory;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraThreadConfig;
import androidx.camera.core.internal.StreamSpecsCalculator;

public final class CameraFactoryProvider
implements CameraFactory.Provider {
    /**
     * Arguments go through unchanged and in the same order; an InitializationException from the
     * factory constructor reaches the caller.
     */
    @Override
    public CameraFactory newInstance(Context context, CameraThreadConfig threadConfig, CameraSelector availableCamerasSelector, long availableCamerasLimiterTimeoutMs, CameraXConfig cameraXConfig, StreamSpecsCalculator streamSpecsCalculator) throws InitializationException {
        return new Camera2CameraFactory(context, threadConfig, availableCamerasSelector, availableCamerasLimiterTimeoutMs, cameraXConfig, streamSpecsCalculator);
    }
}
