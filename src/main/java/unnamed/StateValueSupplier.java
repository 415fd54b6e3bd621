/*
 * Captures a Compose State and, when the no-argument function is invoked, hands it to one of six
 * static helpers. The helpers come from lazy grid, lazy layout, lazy list, selection magnifier or
 * Material3 text field code. Kinds 0 to 4 each name one helper, and any other kind uses
 * TextFieldImplKt.f.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListItemProviderKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class StateValueSupplier implements Function0 {
    public final int kind;
    public final State state;

    public StateValueSupplier(State state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The same State object is handed over on every call, so anything a helper reads from it
        // is the value current at invocation, not at construction.
        switch (this.kind) {
            case 0:
                return LazyGridItemProviderKt.a(this.state);
            case 1:
                return LazyLayoutKt.b(this.state);
            case 2:
                return LazyListItemProviderKt.a(this.state);
            case 3:
                return SelectionMagnifierKt.c(this.state);
            case 4:
                return TextFieldImplKt.k(this.state);
            default:
                return TextFieldImplKt.f(this.state);
        }
    }
}
