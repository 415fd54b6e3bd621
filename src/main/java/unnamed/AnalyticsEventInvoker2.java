/*
 * Wraps a fixed event time and boolean as a listener-set event. When the set dispatches, invoke
 * casts each listener to AnalyticsListener and hands the stored pair to one of four static
 * DefaultAnalyticsCollector methods, chosen by index. All three fields are final, so one instance
 * can be replayed to every listener with identical arguments.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Forwards an event time and a boolean value to one of several DefaultAnalyticsCollector callbacks.
public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean value;

    /**
     * Parameter order is event time, index, value, which differs from the field order. Swapping
     * index and value will not compile, but callers must still pick the intended index.
     */
    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int index, boolean value) {
        this.index = index;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Indexes 0, 1 and 2 choose fixed targets. Any other value, negatives included, reaches
        // the default branch, so an unexpected index still calls B rather than failing.
        switch (this.index) {
            case 0: {
                boolean value = this.value;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.o0(this.eventTime, value, analyticsListener);
                return;
            }
            case 1: {
                boolean value = this.value;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.Q(this.eventTime, value, analyticsListener);
                return;
            }
            case 2: {
                boolean value = this.value;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.I(this.eventTime, value, analyticsListener);
                return;
            }
            default: {
                boolean value = this.value;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.B(this.eventTime, value, analyticsListener);
                return;
            }
        }
    }
}
