/*
 * Declares a media3 ExoMediaDrm.Provider implementation with an empty class body.
 */
package unnamed;

import androidx.media3.exoplayer.drm.ExoMediaDrm;

public final class EmptyMediaDrmProvider implements ExoMediaDrm.Provider {
}
