/*
 * Turns a SheetState and a dismiss callback into a one-argument handler. Its argument is cast to
 * Throwable and passed, with both captured values, to one of two ModalBottomSheetKt functions
 * chosen by index.
 */
package unnamed;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetDismissHandler implements Function1 {
    public final int index;
    public final SheetState sheetState;
    public final Function0 onDismiss;

    public SheetDismissHandler(SheetState sheetState, Function0 onDismiss, int index) {
        this.index = index;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Index 0 selects p and any other value selects j. A null argument passes the Throwable
        // cast unchanged, while a non-Throwable argument throws ClassCastException.
        switch (this.index) {
            case 0: {
                SheetState sheetState = this.sheetState;
                Function0 onDismiss = this.onDismiss;
                return ModalBottomSheetKt.p(sheetState, onDismiss, (Throwable) obj);
            }
            default: {
                SheetState sheetState = this.sheetState;
                Function0 onDismiss = this.onDismiss;
                return ModalBottomSheetKt.j(sheetState, onDismiss, (Throwable) obj);
            }
        }
    }
}
