/*
 * Wraps one analytics event time and one audio track configuration as a ListenerSet.Event, so the
 * same captured pair can be delivered to each AnalyticsListener handed to invoke. The kind value
 * is fixed at construction and picks which DefaultAnalyticsCollector static method receives the
 * pair together with the listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AnalyticsEventDispatch3 implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig audioConfig;

    public AnalyticsEventDispatch3(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioConfig, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.audioConfig = audioConfig;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 goes to G, and every other value, for example 1, goes to S; the listener argument
        // is cast to AnalyticsListener in both branches.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.G(this.eventTime, this.audioConfig, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.S(this.eventTime, this.audioConfig, (AnalyticsListener) obj);
                return;
        }
    }
}
