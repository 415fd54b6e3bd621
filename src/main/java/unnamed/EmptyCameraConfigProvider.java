/*
 * Declares no members, so all behaviour comes from the CameraConfigProvider interface.
 */
package unnamed;

import androidx.camera.core.impl.CameraConfigProvider;

public final class EmptyCameraConfigProvider implements CameraConfigProvider {
}
