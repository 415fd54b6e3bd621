package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Listener events that pass an event time and an exception to an analytics listener;
 * {@code kind} selects which collector callback is used.
 */
public final class ExceptionEventDispatch implements ListenerSet.Event {
    /**
     * Kinds 3 and above use the default callback.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    /**
     * Stores {@code eventTime} and {@code exception} (used by all four Event kinds).
     */
    public ExceptionEventDispatch(final AnalyticsListener.EventTime eventTime, final Exception exception, final int kind) {
        this.eventTime = eventTime;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void invoke(final Object listener) {
        // All branches pass the same stored pair. Only the collector method differs, so the kind
        // must match the event the exception belongs to.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.y(eventTime, exception, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.k0(eventTime, exception, (AnalyticsListener) listener);
                return;
            case 2:
                DefaultAnalyticsCollector.Y(eventTime, exception, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.b(eventTime, exception, (AnalyticsListener) listener);
                return;
        }
    }
}
