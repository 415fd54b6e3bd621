/*
 * Binds a text drag observer into a one-argument function for gesture code. invoke hands the
 * observer and the incoming event to either a long-press drag handler or a selection gesture
 * handler, chosen by kind.
 */
package unnamed;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;

public final class TextDragGestureHandler implements Function1 {
    /**
     * 0 expects an Offset, while 1 and every other value expect a PointerInputChange, so the wrong
     * event type throws ClassCastException.
     */
    public final int kind;
    public final TextDragObserver observer;

    public TextDragGestureHandler(TextDragObserver observer, int kind) {
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object owner) {
        TextDragObserver textDragObserver = this.observer;
        switch (kind) {
            case 0:
                return LongPressTextDragObserverKt.c(textDragObserver, (Offset) owner);
            case 1:
                return SelectionGesturesKt.b(textDragObserver, (PointerInputChange) owner);
            default:
                return SelectionGesturesKt.d(textDragObserver, (PointerInputChange) owner);
        }
    }
}
