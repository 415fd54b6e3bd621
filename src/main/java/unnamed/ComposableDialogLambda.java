/*
 * Adapts one of four button composables to a function of a Composer and an int. The constructor
 * captures the selector, the dismiss callback and the boolean. invoke() later supplies the
 * Composer and the int and forwards all four values to the chosen function.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.components.CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.GroupJoinDialogKt;

public final class ComposableDialogLambda implements Function2 {
    // Selects which composable invoke() forwards to.
    public final int $arity;
    public final Function0 onDismiss;
    public final boolean visible;

    public ComposableDialogLambda(int i, Function0 onDismiss, boolean visible) {
        this.$arity = i;
        this.onDismiss = onDismiss;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are cast without a check. A non-Integer second argument throws
        // ClassCastException, and unboxing a null throws NullPointerException.
        Composer composer = (Composer) p1;
        int i = (Integer) p2;
        switch (this.$arity) {
            case 0:
                return CreateGroupDialogKt.access$DialogTextButton(this.onDismiss, this.visible, composer, i);
            case 1:
                return GroupInfoSheetKt.access$renderDismissButton(this.onDismiss, this.visible, composer, i);
            case 2:
                return GroupJoinDialogKt.access$CancelButton(this.onDismiss, this.visible, composer, i);
            default:
                // The selector has no range check, so 3, any larger value and any negative value
                // all reach the close button.
                return RelaySetEditorScreenKt.access$renderCloseButton(this.onDismiss, this.visible, composer, i);
        }
    }
}
