/*
 * Defers a call on a TextFieldScrollerPosition until it is invoked with no arguments. Mode 0
 * forwards to static member b and any other mode to a, both on the wrapped scrollable state helper
 * class, and the result is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.text.TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1;
import androidx.compose.foundation.text.TextFieldScrollerPosition;

import kotlin.jvm.functions.Function0;

// 0-arg Function wrapper: captures TextFieldScrollerPosition state and evaluates per mode.
public final class ScrollStateCheck2 implements Function0 {
    public final int mode;
    public final TextFieldScrollerPosition position;

    /**
     * The position is stored by reference, so every invoke passes this same object to the target.
     */
    public ScrollStateCheck2(TextFieldScrollerPosition textFieldState, int mode) {
        this.mode = mode;
        this.position = textFieldState;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        TextFieldScrollerPosition position = this.position;

        switch (mode) {
            case 0:
                return TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1.b(position);
            default:
                return TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1.a(position);
        }
    }
}
