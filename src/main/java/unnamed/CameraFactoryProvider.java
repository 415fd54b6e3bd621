package unnamed;

import androidx.camera.core.impl.CameraFactory;

/**
 * Supplies a CameraFactory through the Provider interface.
 */
public final class CameraFactoryProvider
implements CameraFactory.Provider {
}
