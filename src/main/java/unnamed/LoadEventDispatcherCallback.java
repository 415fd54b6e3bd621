/*
 * Delivers one load event to listeners through two media3 interfaces; the event holds load info,
 * media data, an IOException and a boolean. As a Consumer, accept casts target to
 * MediaSourceEventListener.EventDispatcher and forwards everything, plus the listener, to
 * EventDispatcher.b. As a ListenerSet.Event, invoke casts target to AnalyticsListener.EventTime
 * and forwards to DefaultAnalyticsCollector.J. The interface an instance is handed to decides how
 * target is cast, so target must match it.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadEventDispatcherCallback implements ListenerSet.Event, Consumer {
    /**
     * Typed as Object because its real type depends on which entry point runs; a mismatch throws
     * ClassCastException.
     */
    public final Object target;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException exception;
    public final boolean flag;

    public LoadEventDispatcherCallback(Object obj, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        this.target = obj;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.exception = iOException;
        this.flag = z;
    }

    @Override
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) this.target, this.loadEventInfo, this.mediaLoadData, this.exception, this.flag, (MediaSourceEventListener) obj);
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.J((AnalyticsListener.EventTime) this.target, this.loadEventInfo, this.mediaLoadData, this.exception, this.flag, (AnalyticsListener) obj);
    }
}
