/*
 * Carries an event time and a string label into a listener-set event. When the set delivers the
 * event to each AnalyticsListener, one of two static DefaultAnalyticsCollector methods receives
 * the time, the label and that listener, and kind chooses which.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventNotifier implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final String label;

    public AnalyticsEventNotifier(AnalyticsListener.EventTime eventTime, String str, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.label = str;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to j0, and every other kind falls to j, so any kind value still reaches a
        // listener rather than failing.
        switch (this.kind) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.j0(this.eventTime, this.label, analyticsListener);
                return;
            default:
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.j(this.eventTime, this.label, analyticsListener2);
                return;
        }
    }
}
