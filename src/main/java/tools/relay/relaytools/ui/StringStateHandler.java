/*
 * Wraps one captured object so that a one-argument callback can pass it, with a received string,
 * to one of three static helpers. Variants 0 and 1 treat the object as a MutableState, and any
 * other variant treats it as a List.
 */
package tools.relay.relaytools.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StringStateHandler implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Object state;

    public StringStateHandler(Object obj, int i) {
        this.variant = i;
        this.state = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return MyListsScreenKt$MyListsScreen$6$1$1$1$1$1.stopLoading((MutableState) this.state, (String) obj);
            case 1:
                return RelaySelectionScreenKt$RelaySelectionScreen$24$2$1$1$1.onValueChange((MutableState) this.state, (String) obj);
            // Here the argument goes first and the captured list second, the reverse of the other
            // branches.
            default:
                return RelayProfileViewModel$publishGroupList$1.onGroupListPublished((String) obj, (List) this.state);
        }
    }
}
