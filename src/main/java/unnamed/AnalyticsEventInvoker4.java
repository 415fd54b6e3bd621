/*
 * Adapts one player error event for delivery through a ListenerSet: the event time, the
 * PlaybackException and a selector are captured at construction, and invoke runs once for each
 * listener it is handed. invoke casts that listener to AnalyticsListener and passes all three
 * values to one of two static DefaultAnalyticsCollector methods, chosen by the selector.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker4 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;
    // Picks which player error event is dispatched.
    public final int selector;

    public AnalyticsEventInvoker4(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int i) {
        this.selector = i;
        this.eventTime = eventTime;
        this.error = playbackException;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.selector;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        PlaybackException playbackException = this.error;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Only selector 0 takes the first branch; every other value, including negatives, goes to
        // DefaultAnalyticsCollector.f.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.O(eventTime, playbackException, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.f(eventTime, playbackException, analyticsListener);
                break;
        }
    }
}
