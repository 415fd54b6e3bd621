/*
 * Packages a single static method call, chosen by an integer kind, with its two inputs so it can
 * be run later as a Runnable. The constructor stores a target and an argument; run casts both to
 * the types its kind expects and forwards them, discarding any result. Most branches pass target
 * first and argument second, but kinds 9 and 20 pass argument first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.Preview;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.VideoSize;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import com.google.common.base.Function;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

// Runs one of several lambda bodies, selected by kind.
public final class RunnableDispatcher implements Runnable
{
    /**
     * Decides the branch in run; kinds 0 to 28 have their own case and every other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * For most kinds the first value passed on; kinds 9 and 20 pass it second.
     */
    public final Object target;
    /**
     * Second value for most kinds; kind 9 passes this String first and kind 20 passes this
     * NetworkTypeObserver first.
     */
    public final Object argument;

    /**
     * Fixes kind 20 and, unlike the general constructor, takes the argument before the target: the
     * NetworkTypeObserver goes to argument and the Context to target, which is where the kind-20
     * branch reads them back.
     */
    public RunnableDispatcher(NetworkTypeObserver argument, Context target) {
        this.kind = 20;
        this.argument = argument;
        this.target = target;
    }

    /**
     * The caller must pass a target and argument of the runtime types its kind casts to, or run
     * fails with ClassCastException, e.g. kind 27 needs a
     * VideoRendererEventListener.EventDispatcher target and a VideoSize argument.
     */
    public RunnableDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        // Each branch returns right after its call, so no case falls through to the next; the
        // explicit returns keep that true if cases are reordered.
        switch (this.kind) {
            // The default branch handles any kind outside 0 to 28 and treats argument as a String
            // for the video dispatcher, as kind 1 does for the audio one.
            default: VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher)this.target, (String)this.argument); return;
            case 28: VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher)this.target, (Exception)this.argument); return;
            case 27: VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher)this.target, (VideoSize)this.argument); return;
            case 26: VideoRendererEventListener.EventDispatcher.k((VideoRendererEventListener.EventDispatcher)this.target, (CodecParameters)this.argument); return;
            case 25: SphericalGLSurfaceView.b((SphericalGLSurfaceView)this.target, (SurfaceTexture)this.argument); return;
            case 24: SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper)this.target, (WindowLayoutInfo)this.argument); return;
            case 23: ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback)this.target, (Typeface)this.argument); return;
            case 22: Preview.a((Preview.SurfaceProvider)this.target, (SurfaceRequest)this.argument); return;
            case 21: PlayerView.a((PlayerView)this.target, (Bitmap)this.argument); return;
            case 20: NetworkTypeObserver.a((NetworkTypeObserver)this.argument, (Context)this.target); return;
            case 19: MetadataImageReader.a((MetadataImageReader)this.target, (ImageReaderProxy.OnImageAvailableListener)this.argument); return;
            // Kind 18 expects target to be a media3 Consumer, not the androidx.core Consumer that
            // ConsumerDispatcher implements.
            case 18: MediaSourceEventListener.EventDispatcher.a((Consumer)this.target, (MediaSourceEventListener)this.argument); return;
            // Kinds 13 to 17 all target a MediaMetricsListener; only the argument's metrics event
            // type differs, so giving a neighbouring kind's event fails at the cast.
            case 17: MediaMetricsListener.e((MediaMetricsListener)this.target, (PlaybackStateEvent)this.argument); return;
            case 16: MediaMetricsListener.b((MediaMetricsListener)this.target, (PlaybackMetrics)this.argument); return;
            case 15: MediaMetricsListener.a((MediaMetricsListener)this.target, (PlaybackErrorEvent)this.argument); return;
            case 14: MediaMetricsListener.c((MediaMetricsListener)this.target, (NetworkEvent)this.argument); return;
            case 13: MediaMetricsListener.d((MediaMetricsListener)this.target, (TrackChangeEvent)this.argument); return;
            case 12: MediaCodecRenderer.a((MediaCodecRenderer)this.target, (FormatHolder)this.argument); return;
            // Kind 11 takes two SafeCloseImageReaderProxy values, so swapping target and argument
            // would not fail a cast but would pass them in the opposite order.
            case 11: ImageAnalysis.a((SafeCloseImageReaderProxy)this.target, (SafeCloseImageReaderProxy)this.argument); return;
            case 10: HandlerContext.f((CancellableContinuation)this.target, (HandlerContext)this.argument); return;
            // Kind 9 reverses the usual order, passing the String argument before the
            // DeferrableSurface target.
            case 9: DeferrableSurface.c((String)this.argument, (DeferrableSurface)this.target); return;
            case 8: DefaultSurfaceProcessor.c((DefaultSurfaceProcessor)this.target, (SurfaceRequest)this.argument); return;
            case 7: DefaultSurfaceProcessor.h((DefaultSurfaceProcessor)this.target, (SurfaceOutput)this.argument); return;
            case 6: ComponentActivity.b((ComponentActivity)this.target, (OnBackPressedDispatcher)this.argument); return;
            case 5: Camera2CameraControlImpl.f((Camera2CameraControlImpl)this.target, (CameraCaptureCallback)this.argument); return;
            case 4: Camera2CameraControlImpl.c((Camera2CameraControlImpl)this.target, (CallbackToFutureAdapter.Completer)this.argument); return;
            case 3: BackgroundThreadStateHandler.a((BackgroundThreadStateHandler)this.target, (Function)this.argument); return;
            case 2: AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher)this.target, (CodecParameters)this.argument); return;
            case 1: AudioRendererEventListener.EventDispatcher.n((AudioRendererEventListener.EventDispatcher)this.target, (String)this.argument); return;
            case 0: AudioManagerCompat.a((Context)this.target, (ConditionVariable)this.argument); return;
        }    }
}
