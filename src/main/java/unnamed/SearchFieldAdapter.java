/*
 * Two-argument composable callback that captures a Function1 and a MutableState, and passes them,
 * with the Composer and the unboxed int argument, to one of two dialog content functions. Variant
 * 0 renders the sweep confirm dialog in SearchScreenKt, and any other value renders the ban user
 * confirm field in UserProfileDialogKt. Both targets take the callback and the state in the same
 * order.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class SearchFieldAdapter implements Function2 {
    public final int variant;
    public final Function1 callback;
    public final MutableState state;

    public SearchFieldAdapter(Function1 function1, MutableState mutableState, int i) {
        this.variant = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return SearchScreenKt.sweepConfirmDialog(this.callback, this.state, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return UserProfileDialogKt.banUserConfirmField(this.callback, this.state, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
