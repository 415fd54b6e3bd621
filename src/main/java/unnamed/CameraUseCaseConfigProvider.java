package unnamed;

import androidx.camera.core.impl.UseCaseConfigFactory;

/**
 * Declares no members of its own.
 */
public final class CameraUseCaseConfigProvider implements UseCaseConfigFactory.Provider {}
