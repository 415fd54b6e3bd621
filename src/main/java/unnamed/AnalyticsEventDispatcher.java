/*
 * Carries a fixed event time, window index and selector so that a ListenerSet can deliver one
 * analytics callback to its listeners. invoke casts each listener to AnalyticsListener and hands
 * all three values to the static DefaultAnalyticsCollector method that the selector picks. Every
 * field is final and set once in the constructor, so a single instance can be invoked for any
 * number of listeners with the same values.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatcher implements ListenerSet.Event {
    /**
     * Selector read in invoke: 0 through 5 each pick one target, and any other value, including
     * negatives or 6 and above, falls to the default case.
     */
    public final int switching_field;
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Passed unchanged as the int argument of whichever target runs; nothing here checks its
     * range.
     */
    public final int windowIndex;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, int windowIndex, int selector) {
        this.switching_field = selector;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                int i = this.windowIndex;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.F(this.eventTime, i, analyticsListener);
                return;
            case 1:
                int i2 = this.windowIndex;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.c0(this.eventTime, i2, analyticsListener2);
                return;
            case 2:
                int i3 = this.windowIndex;
                AnalyticsListener analyticsListener3 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.p(this.eventTime, i3, analyticsListener3);
                return;
            case 3:
                int i4 = this.windowIndex;
                AnalyticsListener analyticsListener4 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.m0(this.eventTime, i4, analyticsListener4);
                return;
            case 4:
                int i5 = this.windowIndex;
                AnalyticsListener analyticsListener5 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.e(this.eventTime, i5, analyticsListener5);
                return;
            case 5:
                int i6 = this.windowIndex;
                AnalyticsListener analyticsListener6 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.P(this.eventTime, i6, analyticsListener6);
                return;
            default:
                int i7 = this.windowIndex;
                AnalyticsListener analyticsListener7 = (AnalyticsListener) obj;
                // Reached by 6 and by any selector outside 0 to 5, so a mistyped selector still
                // calls A instead of failing.
                DefaultAnalyticsCollector.A(this.eventTime, i7, analyticsListener7);
                return;
        }
    }
}
