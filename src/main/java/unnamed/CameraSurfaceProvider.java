package unnamed;

import androidx.camera.core.impl.CameraDeviceSurfaceManager;

/**
 * No members of its own, so it relies only on what the interface supplies.
 */
public final class CameraSurfaceProvider implements CameraDeviceSurfaceManager.Provider {}
