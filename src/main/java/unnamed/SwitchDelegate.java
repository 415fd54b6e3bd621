/*
 * One class implements sixteen callback interfaces from Compose, CameraX, media3, OkHttp, Markwon
 * and the quartz library. Each method forwards its arguments to a fixed function along with the
 * single captured target. Only accept with two arguments, consume, accept with one argument and
 * attachCompleter switch on kind. The other methods ignore kind and cast target directly. An
 * instance is therefore usable only through the interface whose cast matches the target it was
 * built with.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.view.View;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.camera2.internal.compat.workaround.CameraCharacteristicsProvider;
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.bririria.quartz.experimental.ephemChat.chat.RoomId;
import com.bririria.quartz.experimental.ephemChat.db.EphemeralRoomCache;
import com.bririria.quartz.experimental.ephemChat.db.Room;
import com.bririria.quartz.nip01Core.relay.client.reqs.stats.ReqStatsRepository;
import com.bririria.quartz.nip01Core.relay.server.ConnectionRegistry;
import com.bririria.quartz.nip01Core.relay.server.RelaySession;
import com.bririria.quartz.utils.cache.CacheCollectors;
import com.bririria.quartz.utils.cache.ICacheBiConsumer;

import dev.jeziellago.compose.markdowntext.MarkdownRender$create$2;

import io.noties.markwon.LinkResolver;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import okhttp3.Call;
import okhttp3.EventListener;

// Shared callback object; kind selects which target each callback forwards to.
public final class SwitchDelegate implements ActivityResultCallback, Arrangement.SpacingAlignmentCalculator, CallbackToFutureAdapter.Resolver, CameraCharacteristicsProvider, ICacheBiConsumer, DefaultTrackSelector.TrackInfo.Factory, CacheCollectors.BiFilter, BinarySearchSeeker.SeekTimestampConverter, ReorderingBufferQueue.OutputConsumer, ImageAnalysis.Analyzer, LinkResolver, Function, ProgressiveMediaExtractor.Factory, Consumer, SurfaceRequest.TransformationInfoListener, EventListener.Factory {

    /**
     * Read only by the four switching methods. The values they test are 2, 4, 8, 9 and 16, and
     * every other value takes each method's default branch.
     */
    public final int kind;

    /**
     * Its actual type must match the cast in whichever interface method will be called. A mismatch
     * throws ClassCastException at call time, not at construction.
     */
    public final Object target;

    public SwitchDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int align(int size, LayoutDirection layoutDirection) {
        // The target must be an Alignment.Horizontal. kind is not consulted, and size and
        // direction pass through unchanged.
        return Arrangement.a((Alignment.Horizontal) this.target, size, layoutDirection);
    }

    @Override
    public void accept(Object key, Object value) {
        // Kind 4 treats the pair as a Long key and RelaySession value for a ConnectionRegistry
        // target. Any other kind treats it as an Integer key and ReqStatsRepository.Counter value
        // with a Function3 target.
        switch (this.kind) {
            case 4:
                ConnectionRegistry.a((ConnectionRegistry) this.target, (Long) key, (RelaySession) value);
                break;
            default:
                ReqStatsRepository.a((Function3) this.target, (Integer) key, (ReqStatsRepository.Counter) value);
                break;
        }
    }

    @Override
    public Object get(CameraCharacteristics.Key key) {
        // Lets a CameraCharacteristicsCompat act as the provider by delegating get with the same
        // key.
        return ((CameraCharacteristicsCompat) this.target).get(key);
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResultRegistryKt.a((State) this.target, result);
    }

    @Override
    public Object apply(Object cameraX) {
        // The target must be a Context. It is forwarded together with the CameraX instance the
        // caller supplies.
        return ProcessCameraProvider.c((Context) this.target, (CameraX) cameraX);
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        // The target holds the selector parameters. The renderer index, track group and per-format
        // support flags pass through unchanged.
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.target, rendererIndex, trackGroup, formatSupports);
    }

    @Override
    public boolean filter(Object key, Object value) {
        return EphemeralRoomCache.a((String) this.target, (RoomId) key, (Room) value);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Maps a time in microseconds to a FLAC sample number using the stream metadata in target.
        // For a 44100 Hz stream, 500000 us gives sample 22050.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override
    public void consume(long presentationTimeUs, ParsableByteArray parsableByteArray) {
        // Kind 8 sends the timed buffer to a FragmentedMp4Extractor target, and every other kind
        // sends it to a SeiReader target.
        switch (this.kind) {
            case 8:
                FragmentedMp4Extractor.b((FragmentedMp4Extractor) this.target, presentationTimeUs, parsableByteArray);
                break;
            default:
                SeiReader.a((SeiReader) this.target, presentationTimeUs, parsableByteArray);
                break;
        }
    }

    @Override
    public void accept(Object value) {
        // Kind 16 passes each cue to a SubtitleExtractor target. Otherwise target is an
        // ImmutableList.Builder, and cues are appended in the order they arrive.
        switch (this.kind) {
            case 16:
                SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) value);
                break;
            default:
                ((ImmutableList.Builder) this.target).add((CuesWithTiming) value);
                break;
        }
    }

    @Override
    public void resolve(View view, String link) {
        // The target must be a Function1. The view and link are passed on unchanged.
        MarkdownRender$create$2.a((Function1) this.target, view, link);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kind 2 uses a Camera2CameraControlImpl target, kind 9 a ListenableFuture, and any other
        // kind a WaitForRepeatingRequestStart. The returned object is what CallbackToFutureAdapter
        // keeps as the future's debug tag.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                return Camera2CameraControlImpl.h((Camera2CameraControlImpl) target, completer);
            case 9:
                return Futures.a((ListenableFuture) target, completer);
            default:
                return WaitForRepeatingRequestStart.b((WaitForRepeatingRequestStart) target, completer);
        }
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        // The target is itself an Analyzer, and each frame is handed to ImageAnalysis.b together
        // with it.
        ImageAnalysis.b((ImageAnalysis.Analyzer) this.target, imageProxy);
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        // The target must be a Map. Each transformation update is passed with it to
        // SurfaceProcessorNode.b.
        SurfaceProcessorNode.b((Map) this.target, transformationInfo);
    }

    @Override
    public EventListener create(Call call) {
        // Returns the same listener for every call, so a single EventListener receives events from
        // all calls made through a client using this factory.
        return (EventListener) this.target;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Builds a fresh BundledExtractorsAdapter over the stored ExtractorsFactory on each
        // request. The playerId is not used.
        return new BundledExtractorsAdapter((ExtractorsFactory) this.target);
    }
}
