/*
 * Holds a density and a mutable state, and on each call passes both with the argument to one of
 * two static text-field selection members chosen by mode, returning its result.
 */
package unnamed;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextSelectionCallback implements Function1 {
    // 0 takes a callback, anything else a size
    public final int mode;
    public final Density density;
    public final MutableState state;

    public TextSelectionCallback(Density density, MutableState mutableState, int mode) {
        this.mode = mode;
        this.density = density;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Function0 for mode 0 and a DpSize otherwise; a mismatch throws
        // ClassCastException before either member runs.
        switch (this.mode) {
            case 0:
                return TextFieldSelectionManager_androidKt.j(this.density, this.state, (Function0) obj);
            default:
                return TextFieldSelectionManager_androidKt.f(this.density, this.state, (DpSize) obj);
        }
    }
}
