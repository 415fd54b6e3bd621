/*
 * Routes a received value, with two captured MutableState objects, to one of eight static helpers
 * chosen by the variant. Most branches expect a String, but variant 4 casts the argument to List,
 * so an instance of that variant must be given a list.
 */
package tools.relay.relaytools.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StringStateCallback implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;

    public StringStateCallback(MutableState mutableState, MutableState mutableState2, int i) {
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A wrong argument type throws ClassCastException at the branch's cast before any helper
        // runs.
        switch (this.variant) {
            case 0:
                return MyListsScreenKt$MyListsScreen$2$1.showError(this.firstState, this.secondState, (String) obj);
            case 1:
                return MyListsScreenKt$MyListsScreen$3$2$1$1$1.showError(this.firstState, this.secondState, (String) obj);
            case 2:
                return MyListsScreenKt$MyListsScreen$4$1$2$1$1$1$1.showError(this.firstState, this.secondState, (String) obj);
            case 3:
                return MyListsScreenKt$MyListsScreen$6$1$1$1.onDeleteFailed(this.firstState, this.secondState, (String) obj);
            case 4:
                return MyListsScreenKt$MyListsScreen$6$1$1$1$1$1.showLists(this.firstState, this.secondState, (List) obj);
            case 5:
                return RelaySelectionScreenKt$RelaySelectionScreen$publishSet$1$1$1.updatePublishState(this.firstState, this.secondState, (String) obj);
            case 6:
                return UserProfileDialogKt$AddToListDialog$1$1$1$1.onNewListTitleChange(this.firstState, this.secondState, (String) obj);
            // Variant 7 and every value outside 0 to 6 reach this branch.
            default:
                return UserProfileDialogKt$UserListsManagementSection$7$1$1$1.onRemoveFailure(this.firstState, this.secondState, (String) obj);
        }
    }
}
