/*
 * One adapter object implements several callback interfaces from camera, futures, media playback,
 * caching and text layout code, holding two stored values and a kind selector. Each interface
 * method casts the stored values, plus any call arguments, to the types its target needs and
 * forwards them to a static method. For attachCompleter, the two-argument accept and invoke, kind
 * chooses among several targets, while the one-argument accept and filter always use a single
 * target each. kind must match the stored types, because a mismatch only shows up as
 * ClassCastException when the callback fires.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Config;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.bririria.quartz.nip01Core.hints.HintIndexer;
import com.bririria.quartz.nip01Core.hints.bloom.BloomFilterMurMur3;
import com.bririria.quartz.nip01Core.relay.client.pool.PoolCounts;
import com.bririria.quartz.nip01Core.relay.client.subscriptions.Subscription;
import com.bririria.quartz.nip01Core.relay.client.subscriptions.SubscriptionController;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.utils.cache.CacheCollectors;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class MultiCallbackAdapter
        implements CallbackToFutureAdapter.Resolver,
        Config.OptionMatcher,
        ListenerSet.Event,
        CacheCollectors.BiFilter,
        Consumer,
        ICacheBiConsumer,
        TextRangeScopeMeasurePolicy {
    // Selects which captured target each callback forwards to.
    public final int kind;
    /**
     * Its meaning depends on kind and the callback. For example, it is the MediaLoadData for the
     * one-argument accept and the PlaybackParameters for invoke with kind 2.
     */
    public final Object owner;
    /**
     * In most targets this is the first value passed, such as the receiver object or the playback
     * event time.
     */
    public final Object argument;

    /**
     * The second parameter is stored in argument and the third in owner.
     */
    public MultiCallbackAdapter(int kind, Object argument, Object argument2) {
        this.kind = kind;
        this.argument = argument;
        this.owner = argument2;
    }

    /**
     * Fixes kind to 16, which attachCompleter routes to the camera provider target. Here the
     * provider goes into owner and the CameraX instance into argument.
     */
    public MultiCallbackAdapter(ProcessCameraProvider processCameraProvider, CameraX caller) {
        this.kind = 16;
        this.owner = processCameraProvider;
        this.argument = caller;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // 16 needs a provider in owner and CameraX in argument. 0 needs CameraX in argument and a
        // Context in owner. Every other kind falls to SurfaceRequest, with an AtomicReference in
        // owner.
        switch (kind) {
            case 16:
                return ProcessCameraProvider.a((ProcessCameraProvider) owner, completer, (CameraX) argument);
            case 0:
                return CameraX.b((CameraX) argument, (Context) owner, completer);
            default:
                return SurfaceRequest.g((SurfaceRequest) argument, (AtomicReference) owner, completer);
        }
    }

    @Override
    public void accept(Object owner) {
        // Ignores kind. The parameter named owner hides the field, so this.owner is the stored
        // load data and the bare owner is the listener being notified.
        MediaSourceEventListener.EventDispatcher.e(
            (MediaSourceEventListener.EventDispatcher) argument,
            (MediaLoadData) this.owner,
            (MediaSourceEventListener) owner
        );
    }

    @Override
    public void accept(Object arg0, Object arg1) {
        // Only 15 routes to the pool counts target, with a String key and a Map value. Every other
        // kind goes to the subscription controller, with a String key and a Subscription value and
        // the field owner cast to Map.
        switch (kind) {
            case 15:
                PoolCounts.g(
                    (NormalizedRelayUrl) argument,
                    (Function1) owner,
                    (String) arg0,
                    (Map) arg1
                );
                return;
            default:
                SubscriptionController.b(
                    (SubscriptionController) argument,
                    (Map) owner,
                    (String) arg0,
                    (Subscription) arg1
                );
                return;
        }
    }

    @Override
    public void invoke(Object owner) {
        // The parameter hides the field owner, so every case below reads its payload from
        // this.owner and the event time from argument.
        AnalyticsListener listener = (AnalyticsListener) owner;
        // Kinds 2 to 11 each expect a different payload type in this.owner. Any other kind,
        // including 0, 1 or 12, lands in the default and needs a Player.Commands; for example,
        // kind 10 expects a VideoSize.
        switch (kind) {
            case 2:
                DefaultAnalyticsCollector.D(
                    (AnalyticsListener.EventTime) argument,
                    (PlaybackParameters) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 3:
                DefaultAnalyticsCollector.z(
                    (AnalyticsListener.EventTime) argument,
                    (Metadata) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 4:
                DefaultAnalyticsCollector.t(
                    (AnalyticsListener.EventTime) argument,
                    (Tracks) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 5:
                DefaultAnalyticsCollector.H(
                    (AnalyticsListener.EventTime) argument,
                    (List) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 6:
                DefaultAnalyticsCollector.e0(
                    (AnalyticsListener.EventTime) argument,
                    (CueGroup) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 7:
                DefaultAnalyticsCollector.l(
                    (AnalyticsListener.EventTime) argument,
                    (MediaMetadata) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 8:
                DefaultAnalyticsCollector.w(
                    (AnalyticsListener.EventTime) argument,
                    (DeviceInfo) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 9:
                DefaultAnalyticsCollector.a(
                    (AnalyticsListener.EventTime) argument,
                    (TrackSelectionParameters) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 10:
                DefaultAnalyticsCollector.m(
                    (AnalyticsListener.EventTime) argument,
                    (VideoSize) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            case 11:
                DefaultAnalyticsCollector.Z(
                    (AnalyticsListener.EventTime) argument,
                    (KeyRequestInfo) this.owner,
                    (AnalyticsListener) listener
                );
                return;
            default:
                DefaultAnalyticsCollector.X(
                    (AnalyticsListener.EventTime) argument,
                    (Player.Commands) this.owner,
                    (AnalyticsListener) listener
                );
        }
    }

    /**
     * Ignores kind. The field argument must hold the bloom filter and owner a byte array, while
     * both call arguments are relay URLs. The parameter names hide the fields, which is why this.
     * is used, and the boolean result comes straight from the target.
     */
    @Override
    public boolean filter(Object argument, Object argument2) {
        return HintIndexer.a(
            (BloomFilterMurMur3) this.argument,
            (byte[]) this.owner,
            (com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl) argument,
            (com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl) argument2
        );
    }
}
