/*
 * Wraps one captured object so that a no-argument function can pass it to one of five static
 * helpers chosen by the variant. Variants 0 to 3 go to four helpers that take a MutableState, and
 * the rest read from a PagerState.
 */
package tools.relay.relaytools.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class MutableStateSupplier implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Cast only inside invoke, so an object that does not fit the variant throws
     * ClassCastException at that point rather than at construction.
     */
    public final Object state;

    public MutableStateSupplier(Object obj, int i) {
        this.variant = i;
        this.state = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MyListsScreenKt$MyListsScreen$2$1.startLoading((MutableState) this.state);
            case 1:
                return MyListsScreenKt$MyListsScreen$3$2$1$1$1.startLoading((MutableState) this.state);
            case 2:
                return MyListsScreenKt$MyListsScreen$4$1$2$1$1$1$1.startLoading((MutableState) this.state);
            case 3:
                return MyListsScreenKt$MyListsScreen$6$1$1$1$1$1.startLoading((MutableState) this.state);
            // Variant 4 and every value outside 0 to 3 come here.
            default:
                return MediaStreamScreenKt$VideosPager$2$1.readCurrentPage((PagerState) this.state);
        }
    }
}
