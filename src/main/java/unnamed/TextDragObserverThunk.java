/*
 * Wraps a TextDragObserver in a Function0 that calls one of two long-press drag helpers on it.
 */
package unnamed;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;

import kotlin.jvm.functions.Function0;

public final class TextDragObserverThunk implements Function0 {
    public final int kind;
    public final TextDragObserver observer;

    public TextDragObserverThunk(TextDragObserver textDragObserver, int kind) {
        this.kind = kind;
        this.observer = textDragObserver;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 calls LongPressTextDragObserverKt.d and any other kind calls
        // LongPressTextDragObserverKt.b, each with the same observer.
        switch (this.kind) {
            case 0:
                return LongPressTextDragObserverKt.d(this.observer);
            default:
                return LongPressTextDragObserverKt.b(this.observer);
        }
    }
}
