/*
 * Packs the arguments of one media3 analytics or media-source event so that it can be delivered
 * later to each listener it is handed. invoke serves ListenerSet.Event and forwards to a
 * DefaultAnalyticsCollector helper chosen by kind. accept serves Consumer and always forwards to a
 * MediaSourceEventListener.EventDispatcher helper, whatever kind is.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class AnalyticsEventConsumer implements ListenerSet.Event, Consumer {

    public final int kind;

    /**
     * Holds an AnalyticsListener.EventTime for invoke, or a
     * MediaSourceEventListener.EventDispatcher for accept; the Object type lets one field serve
     * both.
     */
    public final Object eventTime;

    public final int index;

    public final Object positionInfo;

    public final Object mediaData;

    /**
     * Always sets kind 0, the position-change path of invoke, which reads both PositionInfo
     * values.
     */
    public AnalyticsEventConsumer(AnalyticsListener.EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo mediaData2, int i) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.index = i;
        this.positionInfo = positionInfo;
        this.mediaData = mediaData2;
    }

    @Override
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher) this.eventTime, (LoadEventInfo) this.positionInfo, (MediaLoadData) this.mediaData, this.index, (MediaSourceEventListener) obj);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.K((AnalyticsListener.EventTime) this.eventTime, this.index, (Player.PositionInfo) this.positionInfo, (Player.PositionInfo) this.mediaData, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.n((AnalyticsListener.EventTime) this.eventTime, (LoadEventInfo) this.positionInfo, (MediaLoadData) this.mediaData, this.index, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * Load-event form. For invoke the caller's kind must be non-zero so that the fields are read
     * as load info and media data, while accept reads them that way for any kind.
     */
    public AnalyticsEventConsumer(Object obj, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i, int kind0) {
        this.kind = kind0;
        this.eventTime = obj;
        this.positionInfo = loadEventInfo;
        this.mediaData = mediaLoadData;
        this.index = i;
    }
}
