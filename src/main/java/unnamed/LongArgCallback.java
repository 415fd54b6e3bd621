package unnamed;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Lambda holder capturing an object and a long value, used both as a future resolver
 * and as a listener event.
 */
public final class LongArgCallback
        implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    /**
     * Passed to the camera call as Camera2CameraControlImpl and to the analytics call as
     * EventTime. Only the interface actually invoked decides which cast must succeed.
     */
    public final Object target;
    public final long timestamp;

    /**
     * Stores {@code target} and {@code timestamp} (used by both interface methods).
     */
    public LongArgCallback(final Object target, final long timestamp) {
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        // Fails with ClassCastException if this instance was built for the listener-event role.
        return Camera2CameraControlImpl.a((Camera2CameraControlImpl) target, timestamp, completer);
    }

    @Override
    public void invoke(final Object p1) {
        // p1 is the listener ListenerSet hands in. target must be an EventTime here.
        DefaultAnalyticsCollector.f0((AnalyticsListener.EventTime) target, timestamp, (AnalyticsListener) p1);
    }
}
