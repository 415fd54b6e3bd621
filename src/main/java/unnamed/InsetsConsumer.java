/*
 * Wraps a MutableWindowInsets and a fixed WindowInsets in a Function1. It receives a further
 * WindowInsets and passes all three to a Material3 scaffold helper or search-bar helper.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.internal.MutableWindowInsets;

import kotlin.jvm.functions.Function1;

public final class InsetsConsumer implements Function1 {
    public final int kind;
    public final WindowInsets insets;
    public final MutableWindowInsets insets2;

    /**
     * The constructor takes the mutable insets before the fixed ones, which is the order invoke
     * passes them on.
     */
    public InsetsConsumer(MutableWindowInsets mutableWindowInsets, WindowInsets windowInsets, int kind) {
        this.kind = kind;
        this.insets2 = mutableWindowInsets;
        this.insets = windowInsets;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Kind 0 goes to ScaffoldKt.b and any other kind to SearchBarKt.e. The argument must be a
        // WindowInsets or the cast throws.
        switch (this.kind) {
            case 0:
                return ScaffoldKt.b(this.insets2, this.insets, (WindowInsets) arg);
            default:
                return SearchBarKt.e(this.insets2, this.insets, (WindowInsets) arg);
        }
    }
}
