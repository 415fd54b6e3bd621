/*
 * Captures an analytics event time, an int and a boolean as a ListenerSet.Event, so the same
 * values reach each listener it is invoked on. kind, set at construction, picks which of three
 * static DefaultAnalyticsCollector methods invoke forwards to. All fields are final, so one
 * instance can serve every listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int value;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int value, int kind, boolean flag) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 0 and 1 have their own targets. Any other kind, including the 2 set by the
        // three-argument constructor, falls through to d0.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.i0(this.eventTime, this.value, this.flag, (AnalyticsListener) listener);
                return;
            case 1:
                DefaultAnalyticsCollector.C(this.eventTime, this.value, this.flag, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.d0(this.eventTime, this.value, this.flag, (AnalyticsListener) listener);
                return;
        }
    }

    /**
     * Shortcut for the d0 case: it fixes kind to 2, which invoke sends to its default branch.
     */
    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int value, boolean flag) {
        this.kind = 2;
        this.eventTime = eventTime;
        this.flag = flag;
        this.value = value;
    }
}
