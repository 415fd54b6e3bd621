/*
 * Holds one analytics event's arguments so a ListenerSet can deliver it to each listener later:
 * the constructor captures an event time, a string, two longs and a kind code, and invoke casts
 * the listener to AnalyticsListener and passes everything to one of two static
 * DefaultAnalyticsCollector methods.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Forwards an analytics event with (EventTime, String, long, long) to a listener; kind selects the callback
public final class AnalyticsEventInvoker3 implements ListenerSet.Event {
    public final long firstValue;
    public final long secondValue;
    public final AnalyticsListener.EventTime time;
    public final String tag;
    public final int kind;

    @Override
    public final void invoke(Object targetListener) {
        // Only kind 0 selects V; every other value, negatives included, goes to d with the same
        // arguments in the same order.
        switch (this.kind) {
            case 0: {
                long second = this.secondValue;
                AnalyticsListener listener = (AnalyticsListener) targetListener;
                DefaultAnalyticsCollector.V(this.time, this.tag, this.firstValue, second, listener);
                break;
            }
            default: {
                long second = this.secondValue;
                AnalyticsListener listener = (AnalyticsListener) targetListener;
                DefaultAnalyticsCollector.d(this.time, this.tag, this.firstValue, second, listener);
                break;
            }
        }
    }

    public AnalyticsEventInvoker3(AnalyticsListener.EventTime time, String tag, long firstValue, long secondValue, int kind) {
        this.kind = kind;
        this.time = time;
        this.tag = tag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
