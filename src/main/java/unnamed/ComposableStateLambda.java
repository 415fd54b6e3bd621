/*
 * Captures a MutableState and a no-argument callback so that one of three composables can be
 * called later with only a Composer and an int. Either constructor stores the pair. invoke()
 * unboxes the int and passes the state, the callback, the Composer and the int to the function
 * picked by the selector.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class ComposableStateLambda implements Function2 {
    // Selects which composable invoke() forwards to.
    public final int $arity;
    public final MutableState state;
    public final Function0 onAction;

    public ComposableStateLambda(Function0 onAction, MutableState state, int i) {
        this.$arity = i;
        this.onAction = onAction;
        this.state = state;
    }

    /**
     * This constructor fixes the selector at 1, the search-bar trailing icon, and takes its two
     * values in the reverse order of the other constructor.
     */
    public ComposableStateLambda(MutableState state, Function0 onAction) {
        this.$arity = 1;
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int i = (Integer) p2;
        switch (this.$arity) {
            case 0:
                return GroupInfoSheetKt.access$renderDeleteButton(this.state, this.onAction, composer, i);
            case 1:
                return SearchScreenKt.access$searchBarTrailingIcon(this.state, this.onAction, composer, i);
            // Selector 2, and any value other than 0 or 1, lands here. Only the three-argument
            // constructor can produce such a value.
            default:
                return UserProfileDialogKt.access$addToListDialog(this.state, this.onAction, composer, i);
        }
    }
}
