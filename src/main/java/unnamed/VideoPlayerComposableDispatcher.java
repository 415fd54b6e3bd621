/*
 * Holds one State and composes one of three mute-related video player pieces, chosen by kind, when
 * invoked with a Composer and a boxed changed Integer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.VideoPlayerKt;

public final class VideoPlayerComposableDispatcher implements Function2 {

    /**
     * The same State object is handed to whichever of the three composables runs.
     */
    public final State state;
    // Selects which video player content is composed.
    public final int kind;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        int changed = ((Integer) changedObject).intValue();
        State state = this.state;
        // Kind 0 composes the feed mute icon, kind 1 the mute toggle surface, and any other value
        // the plain mute icon.
        switch (kind) {
            case 0:
                return VideoPlayerKt.feedMuteIconContent(state, composer, changed);
            case 1:
                return VideoPlayerKt.muteToggleSurfaceContent(state, composer, changed);
            default:
                return VideoPlayerKt.muteIconContent(state, composer, changed);
        }
    }

    public VideoPlayerComposableDispatcher(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }
}
