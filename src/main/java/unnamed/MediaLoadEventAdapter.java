/*
 * Captures one event's time and load data so a listener set can replay them to each
 * AnalyticsListener it notifies.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

/**
 * ListenerSet.Event that passes an {@link AnalyticsListener.EventTime} and {@link MediaLoadData}
 * to one of two DefaultAnalyticsCollector callbacks, chosen by {@code kind}.
 */
public final class MediaLoadEventAdapter implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public MediaLoadEventAdapter(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public void invoke(Object listener) {
        // kind 0 routes to DefaultAnalyticsCollector.E and any other value to l0. Both receive the
        // two captured values and the listener being notified, and a listener that is not an
        // AnalyticsListener fails the cast.
        if (kind == 0) {
            DefaultAnalyticsCollector.E(eventTime, mediaLoadData, (AnalyticsListener) listener);
        } else {
            DefaultAnalyticsCollector.l0(eventTime, mediaLoadData, (AnalyticsListener) listener);
        }
    }
}
