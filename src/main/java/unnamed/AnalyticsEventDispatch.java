/*
 * Carries one analytics event time and one set of decoder counters to listeners of a ListenerSet.
 * Each invoke call passes the captured pair, plus the listener given, to one of four static
 * helpers on DefaultAnalyticsCollector, chosen by kind. The fields are fixed at construction, so
 * every listener reached through the same instance gets the same values.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatch implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters counters;

    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, DecoderCounters counters, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.counters = counters;
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 0, 1 and 2 each pick their own helper, and any other value, negative or above 2,
        // falls to the default helper. The listener is cast to AnalyticsListener, so an object of
        // another type throws ClassCastException before any helper runs.
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.h(eventTime, counters, (AnalyticsListener) listener);
                break;
            }
            case 1: {
                DefaultAnalyticsCollector.s(eventTime, counters, (AnalyticsListener) listener);
                break;
            }
            case 2: {
                DefaultAnalyticsCollector.T(eventTime, counters, (AnalyticsListener) listener);
                break;
            }
            default: {
                DefaultAnalyticsCollector.g(eventTime, counters, (AnalyticsListener) listener);
                break;
            }
        }
    }
}
