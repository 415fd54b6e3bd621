/*
 * Packages a deferred call as a Runnable so it can be posted to an Executor or a Handler. It
 * captures a target, two argument objects and a kind, and run passes all three to the static
 * helper that the kind selects. The helpers cover media audio, video and DRM event dispatchers,
 * camera control, surface processing and SurgeDns, and run discards any result. An exception
 * thrown by a helper propagates out of run to whatever thread or executor ran it.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.bririria.quartz.nip01Core.relay.sockets.okhttp.SurgeDns;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class EventDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object second;
    public final Object first;

    /**
     * The parameter order is (target, kind, first, second). Since first and second are untyped,
     * pairing them wrongly with kind fails only as a ClassCastException inside run.
     */
    public EventDispatchRunnable(Object target, int kind, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        // Kind 0 and the default both pass a Format and a DecoderReuseEvaluation, to the audio and
        // the video dispatcher respectively. Any kind above 7 or below 0 is therefore handled as a
        // video event.
        switch (kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) target, (Format) first, (DecoderReuseEvaluation) second);
                break;
            case 1:
                AudioTrackAudioOutput.a((AudioTrack) target, (Handler) first, (ListenerSet) second);
                break;
            case 2:
                Camera2CameraControlImpl.i((Camera2CameraControlImpl) target, (Executor) first, (CameraCaptureCallback) second);
                break;
            case 3:
                // Kind 3 takes two Runnables as its arguments, so first and second are both
                // callbacks here rather than data.
                DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) target, (Runnable) first, (Runnable) second);
                break;
            case 4:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) first, (Exception) second);
                break;
            case 5:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) first, (KeyRequestInfo) second);
                break;
            case 6:
                SurfaceProcessorNode.a((SurfaceProcessorNode) target, (SurfaceEdge) first, (Map.Entry) second);
                break;
            case 7:
                // Kind 7 pairs a String with a CompletableFuture, and both go to SurgeDns.b
                // together with the target.
                SurgeDns.b((SurgeDns) target, (String) first, (CompletableFuture) second);
                break;
            default:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) target, (Format) first, (DecoderReuseEvaluation) second);
                break;
        }
    }
}
