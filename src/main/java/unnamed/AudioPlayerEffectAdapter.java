/*
 * Function1 taking a DisposableEffectScope that forwards the captured AudioPlayerController to one
 * of two screen helpers, chosen by kind, and returns the helper's result unchanged.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.components.media.AudioPlayerController;

public final class AudioPlayerEffectAdapter implements Function1 {
    public final int kind;
    public final AudioPlayerController controller;

    public AudioPlayerEffectAdapter(AudioPlayerController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object scope) {
        // kind 0 goes to the media post detail helper; every other value, not only 1, reaches the
        // media stream helper.
        if (kind == 0) {
            return MediaPostDetailScreenKt.onAudioDispose(controller, (DisposableEffectScope) scope);
        }

        return MediaStreamScreenKt.disposeAudioController(controller, (DisposableEffectScope) scope);
    }
}
