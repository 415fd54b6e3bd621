/*
 * Carries one load event's time, LoadEventInfo and MediaLoadData as a ListenerSet.Event, so the
 * same payload can be delivered to each AnalyticsListener in a set. Each delivery passes the
 * stored values plus that listener to a DefaultAnalyticsCollector static method chosen by variant.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadEventNotifier implements ListenerSet.Event {
    public final int variant;
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadEventNotifier(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.variant = i;
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Variant 0 goes to q and any other value goes to U. The fields are final, so every
        // listener receives the same three objects.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.q(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.U(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) listener);
                return;
        }
    }
}
