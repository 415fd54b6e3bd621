/*
 * Wraps one of two selection-handle checks on an OffsetProvider as a Boolean supplier that is read
 * again on each invoke.
 */
package unnamed;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;

public final class SelectionHandleVisibility implements kotlin.jvm.functions.Function0 {
    public final int switching_field;
    public final OffsetProvider offsetProvider;

    public SelectionHandleVisibility(OffsetProvider offsetProvider, int i) {
        this.switching_field = i;
        this.offsetProvider = offsetProvider;
    }

    @Override
    public final Object invoke() {
        // Index 0 uses helper a and every other index uses helper i. The primitive result is boxed
        // with Boolean.valueOf.
        switch (this.switching_field) {
            case 0:
                return Boolean.valueOf(AndroidSelectionHandles_androidKt.a(this.offsetProvider));
            default:
                return Boolean.valueOf(AndroidSelectionHandles_androidKt.i(this.offsetProvider));
        }
    }
}
