/*
 * Captures the arguments for a sheet state check and, when given a new SheetValue, forwards all
 * six to one static companion member, returning its result. The two booleans take the first and
 * last positions in that call, and the two suppliers keep their order between them.
 */
package unnamed;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetValueCallback implements Function1 {
    public final boolean leadingFlag;
    public final Function0 firstSupplier;
    public final Function0 secondSupplier;
    public final boolean trailingFlag;
    public final Function1 valueCallback;

    public SheetValueCallback(boolean leadingFlag, Function0 firstSupplier, Function0 secondSupplier, Function1 valueCallback, boolean trailingFlag) {
        this.leadingFlag = leadingFlag;
        this.firstSupplier = firstSupplier;
        this.secondSupplier = secondSupplier;
        this.valueCallback = valueCallback;
        this.trailingFlag = trailingFlag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean trailing = this.trailingFlag;
        // The cast throws ClassCastException for any non-SheetValue argument; a null passes the
        // cast and is forwarded as is.
        SheetValue newValue = (SheetValue) obj;
        // Static companion member reached through a typed null receiver
        return ((SheetState.Companion) null).a(this.leadingFlag, this.firstSupplier, this.secondSupplier, newValue, this.valueCallback, trailing);
    }
}
