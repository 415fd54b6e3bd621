/*
 * Groups three single-call wrappers around platform APIs for activity launch options, surface
 * synchronisation and SurfaceView lifecycles; the class is abstract and has only static members.
 */
package unnamed;

import android.app.ActivityOptions;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class ExoSurfaceCompat {

    private static final int BACKGROUND_ACTIVITY_START_ALLOWED =
            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED;
    /**
     * Every sync group created below gets this same name.
     */
    private static final String SYNC_GROUP_NAME = "exo-sync-b-334901521";

    public static ActivityOptions withBackgroundActivityStartAllowed(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        return new SurfaceSyncGroup(SYNC_GROUP_NAME);
    }

    /**
     * Ties the view's surface to the view's attachment to a window rather than to its visibility.
     */
    public static void useAttachedSurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT);
    }
}
