/*
 * Bundles an analytics event time, a media format and a decoder reuse evaluation so that a
 * listener set can later hand them to its analytics listeners. The selector fixed at construction
 * decides which of two static collector methods receives the bundle. All fields are final, so one
 * instance can be delivered to many listeners without change.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Delivers a format/decoder event to an analytics listener; {@code selector} picks the event.
 */
public final class AnalyticsFormatEventDispatch implements ListenerSet.Event {
    public final int selector;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation evaluation;

    public AnalyticsFormatEventDispatch(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation, int selector) {
        this.selector = selector;
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Selector 0 goes to DefaultAnalyticsCollector.u. Any other value, not only 1, falls to i,
        // so an unexpected selector is never rejected.
        switch (this.selector) {
            case 0:
                DefaultAnalyticsCollector.u(this.eventTime, this.format, this.evaluation, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.i(this.eventTime, this.format, this.evaluation, (AnalyticsListener) listener);
                return;
        }
    }
}
