package unnamed;

import android.content.Context;

import androidx.camera.camera2.internal.Camera2UseCaseConfigFactory;
import androidx.camera.core.impl.UseCaseConfigFactory;

/**
 * Supplies the Camera2 use case config factory through the Provider interface.
 */
public final class CameraUseCaseConfigProvider implements UseCaseConfigFactory.Provider {
    @Override
    public UseCaseConfigFactory newInstance(Context context) {
        return new Camera2UseCaseConfigFactory(context);
    }
}
