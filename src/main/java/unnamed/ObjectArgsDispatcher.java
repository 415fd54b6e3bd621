/*
 * Captures three objects plus a kind and uses them to satisfy four library callback interfaces.
 * Each method forwards the stored objects and the callback's own arguments to a static helper.
 * Only the two-argument accept branches on kind. The other three methods always read the fields
 * with one fixed cast layout, so the constructor's argument order must match the interface the
 * instance will serve.
 */
package unnamed;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.ShaderProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.bririria.quartz.nip01Core.relay.client.pool.PoolRequests;
import com.bririria.quartz.nip01Core.relay.client.reqs.RequestSubscriptionState;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ObjectArgsDispatcher implements CallbackToFutureAdapter.Resolver, DefaultTrackSelector.TrackInfo.Factory, Consumer, ICacheBiConsumer {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Kind is the second parameter, placed between the first and second stored objects, unlike the
     * field order.
     */
    public ObjectArgsDispatcher(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Kind 3 expects relay URL, pool and callback in first, second and third. Any other kind
        // expects pool, relay URL and list, so swapping them fails at the cast.
        switch (this.kind) {
            case 3:
                PoolRequests.b((NormalizedRelayUrl) this.first, (PoolRequests) this.second, (Function1) this.third, (String) obj, (Map) obj2);
                return;
            default:
                PoolRequests.e((PoolRequests) this.first, (NormalizedRelayUrl) this.second, (ArrayList) this.third, (String) obj, (RequestSubscriptionState) obj2);
                return;
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Passes the processor, dynamic range and shader provider along with the completer. It
        // returns whatever d returns, which the adapter uses as its debug label.
        return DefaultSurfaceProcessor.d((DefaultSurfaceProcessor) this.first, (DynamicRange) this.second, (ShaderProvider) this.third, completer);
    }

    @Override
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        // Builds track info from the stored parameters and two strings, plus the int, track group
        // and int array the selector supplies.
        return DefaultTrackSelector.g((DefaultTrackSelector.Parameters) this.first, (String) this.second, (String) this.third, i, trackGroup, iArr);
    }

    @Override
    public final void accept(Object obj) {
        // Delivers the stored media period and load data to each listener the dispatcher hands in,
        // and kind plays no part.
        MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.first, (MediaSource.MediaPeriodId) this.second, (MediaLoadData) this.third, (MediaSourceEventListener) obj);
    }
}
