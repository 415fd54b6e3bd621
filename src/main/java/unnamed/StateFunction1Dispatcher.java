/*
 * Wraps a single Compose State and exposes it as a one-argument function. The state and the
 * argument are forwarded to one of five targets chosen by index, which take a draw scope, a
 * graphics-layer scope or a Float.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollableStateKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;

public final class StateFunction1Dispatcher implements Function1 {

    public final int index;
    public final State state;

    public StateFunction1Dispatcher(State state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument type differs by index: DrawScope for 0, GraphicsLayerScope for 1, 3 and the
        // default, and a boxed Float for 2. An instance only works where its index's argument type
        // is supplied.
        return switch (this.index) {
            case 0 -> DefaultSingleRowTopAppBarOverride.d(this.state, (DrawScope) p1);
            case 1 -> NoteDetailScreenKt.applyGraphicsLayer(this.state, (GraphicsLayerScope) p1);
            case 2 -> ScrollableStateKt.a(this.state, (Float) p1);
            case 3 -> ThreadReconstructionProgressOverlayKt.applyPulseScale(this.state, (GraphicsLayerScope) p1);
            default -> ThreadReconstructionProgressOverlayKt.applySpinRotation(this.state, (GraphicsLayerScope) p1);
        };
    }
}
