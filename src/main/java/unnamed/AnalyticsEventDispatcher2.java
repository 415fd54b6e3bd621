/*
 * Wraps a playback event time and a selector so a listener set can deliver one kind of
 * notification to each listener. invoke casts the listener and passes it with the event time to
 * the static collector method that kind picks.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatcher2 implements ListenerSet.Event {
    /**
     * Values 0 to 3 each pick one collector method, and any other value, such as 4 or -1, goes to
     * the default branch.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventDispatcher2(AnalyticsListener.EventTime eventTime, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object owner) {
        AnalyticsListener.EventTime eventTime = this.eventTime;
        // Fails with ClassCastException if the listener set holds anything that is not an
        // AnalyticsListener.
        AnalyticsListener listener = (AnalyticsListener) owner;
        switch (kind) {
            case 3:
                DefaultAnalyticsCollector.k(eventTime, listener);
                return;
            case 2:
                DefaultAnalyticsCollector.R(eventTime, listener);
                return;
            case 1:
                DefaultAnalyticsCollector.W(eventTime, listener);
                return;
            case 0:
                DefaultAnalyticsCollector.n0(eventTime, listener);
                return;
            default:
                DefaultAnalyticsCollector.a0(eventTime, listener);
        }
    }
}
