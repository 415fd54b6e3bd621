/*
 * Passes a received list, with three captured MutableState objects, to one of three static helpers
 * chosen by the variant. Each branch hands over the states in field order, first, second, then
 * third, followed by the list cast from the argument.
 */
package tools.relay.relaytools.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListStateCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public ListStateCallback(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // This local only holds the third state before the call and does not change what
                // is passed.
                MutableState mutableState = this.thirdState;
                return MyListsScreenKt$MyListsScreen$2$1.showLists(this.firstState, this.secondState, mutableState, (List) obj);
            case 1:
                MutableState mutableState2 = this.thirdState;
                return MyListsScreenKt$MyListsScreen$3$2$1$1$1.showLists(this.firstState, this.secondState, mutableState2, (List) obj);
            // Every variant other than 0 or 1 reaches this helper.
            default:
                MutableState mutableState3 = this.thirdState;
                return MyListsScreenKt$MyListsScreen$4$1$2$1$1$1$1.showLists(this.firstState, this.secondState, mutableState3, (List) obj);
        }
    }
}
