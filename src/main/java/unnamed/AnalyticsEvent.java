/*
 * Replays one analytics callback to each AnalyticsListener that a ListenerSet hands to invoke. It
 * stores an event time, an int count and a long timestamp, and passes them with the listener to a
 * DefaultAnalyticsCollector helper that the stored kind picks.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final int count;
    public final AnalyticsListener.EventTime eventTime;
    public final int kind;
    public final long timestamp;

    /**
     * The (int, long) argument order selects kind 0, which routes invoke to
     * DefaultAnalyticsCollector.r.
     */
    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int i, long j) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.count = i;
        this.timestamp = j;
    }

    /**
     * The (long, int) order selects kind 1; the stored fields match the other constructor, so only
     * kind differs and any non-zero kind goes to M.
     */
    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.kind = 1;
        this.eventTime = eventTime;
        this.timestamp = j;
        this.count = i;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.r(this.eventTime, this.count, this.timestamp, (AnalyticsListener) obj);
                break;
            default:
                DefaultAnalyticsCollector.M(this.eventTime, this.count, this.timestamp, (AnalyticsListener) obj);
                break;
        }
    }
}
