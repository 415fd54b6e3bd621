/*
 * Packages one of 28 deferred actions into a single Runnable. The constructor records an object
 * and an integer selector, and run() casts the object to the type that selector expects before
 * handing it to that action. The caller must pair each selector with a target of the matching
 * type, because a mismatch shows up only when run() executes, as a ClassCastException. Selectors 0
 * through 26 each have their own case, and every other value, negative or above 26, falls to the
 * default branch. Nothing is stored between calls, so running the same instance again repeats the
 * same action.
 */
package unnamed;

import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.imagecapture.TakePictureManager;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.core.util.Consumer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;

import com.google.common.util.concurrent.ListenableFuture;

// Shared Runnable class; kind selects which target action runs.
public final class ComponentCleanupTask implements Runnable {

    /**
     * Selector read by run(). It is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int kind;
    /**
     * Receiver or argument for the chosen action. Its runtime type must match the cast in that
     * selector's case.
     */
    public final Object target;

    /**
     * The arguments come target first and selector second, the reverse of the field order above.
     */
    public ComponentCleanupTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Runs on whatever thread executes it. This class adds no synchronization, so a caller that
     * needs the action on a particular thread must post it there.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns right after its single call, so exactly one action runs per
        // invocation. For example, a task built with selector 10 closes its target as a
        // SurfaceOutput and does nothing else.
        switch (this.kind) {
            case 0:
                AbstractComposeView.a((AbstractComposeView) this.target);
                return;
            case 1:
                AndroidComposeViewAccessibilityDelegateCompat.a((AndroidComposeViewAccessibilityDelegateCompat) this.target);
                return;
            case 2:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) this.target);
                return;
            case 3:
                AudioCapabilitiesReceiver.a((AudioCapabilitiesReceiver) this.target);
                return;
            case 4:
                // The target is cast to ListenerSet here, not to the class whose static method is
                // called, so selector 4 needs a ListenerSet target.
                AudioTrackAudioOutput.b((ListenerSet) this.target);
                return;
            // Selectors 5, 6, 10, 17, 20, 21 and 26 call an instance method on the target itself
            // instead of passing it to a static helper.
            case 5:
                ((CameraStateRegistry.OnOpenAvailableListener) this.target).onOpenAvailable();
                return;
            case 6:
                ((CameraStateRegistry.OnConfigureAvailableListener) this.target).onConfigureAvailable();
                return;
            case 7:
                ComponentDialog.b((ComponentDialog) this.target);
                return;
            case 8:
                DefaultAnalyticsCollector.N((DefaultAnalyticsCollector) this.target);
                return;
            case 9:
                DefaultAudioSink.b((DefaultAudioSink) this.target);
                return;
            case 10:
                ((SurfaceOutput) this.target).close();
                return;
            case 11:
                DefaultSurfaceProcessor.e((DefaultSurfaceProcessor) this.target);
                return;
            case 12:
                DefaultTimeBar.b((DefaultTimeBar) this.target);
                return;
            case 13:
                DefaultTrackSelector.c((DefaultTrackSelector) this.target);
                return;
            case 14:
                // Selector 14 expects a ListenableFuture as its target, and selector 15 a
                // Consumer, rather than an instance of the named class.
                DeferrableSurfaces.d((ListenableFuture) this.target);
                return;
            case 15:
                ExtensionWindowBackendApi0.a((Consumer) this.target);
                return;
            case 16:
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                return;
            case 17:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            case 18:
                PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper) this.target);
                return;
            case 19:
                PlayerControlView.b((PlayerControlView) this.target);
                return;
            case 20:
                ((PlayerView) this.target).invalidate();
                return;
            case 21:
                ((Preview) this.target).notifyReset();
                return;
            case 22:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                return;
            case 23:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 24:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                return;
            case 25:
                SurfaceProcessorNode.c((SurfaceProcessorNode) this.target);
                return;
            case 26:
                ((TakePictureManager) this.target).issueNextRequest();
                return;
            // Any selector outside 0 to 26 lands here, so an unexpected value still casts the
            // target to TextInputServiceAndroid. A target of another type fails with
            // ClassCastException.
            default:
                TextInputServiceAndroid.a((TextInputServiceAndroid) this.target);
                return;
        }
    }
}
